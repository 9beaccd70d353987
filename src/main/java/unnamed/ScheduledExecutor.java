package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Executor service backed by a scheduled executor; the default instance
 * uses a single daemon worker thread.
 */
public final class ScheduledExecutor implements Scheduler2 {

    /**
     * The underlying executor instance.
     */
    private final ScheduledExecutorService executor;

    /**
     * Creates {@code ScheduledExecutor} from the specified executor instance.
     *
     * @param executor the executor to wrap
     */
    ScheduledExecutor(ScheduledExecutorService executor) {
        this.executor = executor;
    }

    private static final class SentryThreadFactory implements ThreadFactory {

        private int cnt;

        @Override
        public Thread newThread(final Runnable r) {
            final Thread ret = new Thread(r, "SentryExecutorServiceThreadFactory-" + cnt++);
            ret.setDaemon(true);
            return ret;
        }
    }

    /**
     * Creates {@code ScheduledExecutor} with a single daemon thread.
     */
    public ScheduledExecutor() {
        this(Executors.newSingleThreadScheduledExecutor(new SentryThreadFactory()));
    }

    /**
     * Shuts the executor down, waiting up to the given number of milliseconds
     * before forcing termination.
     */
    @Override
    public void setPeriod(long period) {
        synchronized (executor) {
            if (!executor.isShutdown()) {
                executor.shutdown();
                try {
                    if (!executor.awaitTermination(period, TimeUnit.MILLISECONDS)) {
                        executor.shutdownNow();
                    }
                } catch (InterruptedException ex) {
                    executor.shutdownNow();
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    @Override
    public Future<?> schedule(Runnable command, long delay) {
        return executor.schedule(command, delay, TimeUnit.MILLISECONDS);
    }

    @Override
    public boolean isClosed() {
        synchronized (executor) {
            return executor.isShutdown();
        }
    }

    @Override
    public Future<?> submit(Runnable command) {
        return executor.submit(command);
    }
}
