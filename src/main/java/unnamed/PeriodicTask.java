/*
 * Lifecycle listener that runs a task on a scheduled executor once a second while it is started.
 */
package unnamed;

import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

final class PeriodicTask implements LifecycleListener2 {
    private final Runnable task;
    private final ScheduledExecutorService executor;
    private ScheduledFuture<?> scheduledTask;

    PeriodicTask(Runnable task, ScheduledExecutorService executor) {
        this.task = task;
        this.executor = executor;
    }

    @Override
    public void start() {
        if (scheduledTask == null) {
            // The first run comes one second after start, then each later run one second after the
            // previous one finishes; a second start while scheduled does nothing.
            scheduledTask = executor.scheduleWithFixedDelay(task, 1L, 1L, TimeUnit.SECONDS);
        }
    }

    @Override
    public void stop() {
        Future<?> current = scheduledTask;
        if (current != null) {
            // Cancels with interruption; clearing the handle afterwards lets a later start
            // schedule again.
            current.cancel(true);
            scheduledTask = null;
        }
    }
}
