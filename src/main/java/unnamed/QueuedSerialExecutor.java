/*
 * Runs submitted tasks one at a time, in submission order, on an underlying Executor. Each command
 * is wrapped in a SerialTask and queued. When nothing is active, the head of the queue is started,
 * and each finished task starts the next one from its finally block. All access to the queue and
 * to activeTask happens under lock.
 */
package unnamed;

import androidx.work.impl.utils.taskexecutor.SerialExecutor;
import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/**
 * An Executor that keeps tasks in serial order.
 */
public class QueuedSerialExecutor implements SerialExecutor {

    final Object lock;
    private final Executor executor;
    private final ArrayDeque<SerialTask> tasks;
    /**
     * The task handed to the executor and not yet finished. Null means the next execute call has
     * to start work itself.
     */
    private Runnable activeTask;

    public QueuedSerialExecutor(Executor executor) {
        this.executor = executor;
        tasks = new ArrayDeque<>();
        lock = new Object();
    }

    @Override
    public boolean hasPendingTasks() {
        // Counts only queued tasks, so a single running task with nothing queued gives false.
        synchronized (lock) {
            return !tasks.isEmpty();
        }
    }

    /**
     * Takes the next queued task, if any, and starts executing it.
     */
    void scheduleNext() {
        // Must be called while holding lock. Polling an empty queue sets activeTask to null, which
        // is how the executor goes idle.
        if ((activeTask = tasks.poll()) != null) {
            executor.execute(activeTask);
        }
    }

    @Override
    public void execute(Runnable command) {
        synchronized (lock) {
            tasks.add(new SerialTask(this, command));
            if (activeTask == null) {
                scheduleNext();
            }
        }
    }

    static class SerialTask implements Runnable {
        final QueuedSerialExecutor serialExecutor;
        final Runnable wrappedRunnable;

        SerialTask(QueuedSerialExecutor executor, Runnable runnable) {
            this.serialExecutor = executor;
            this.wrappedRunnable = runnable;
        }

        @Override
        public void run() {
            try {
                this.wrappedRunnable.run();
            } finally {
                synchronized (serialExecutor.lock) {
                    serialExecutor.scheduleNext();
                }
            }

        }
    }
}
