package unnamed;

import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;

/**
 * schedule and submit signal refusal by throwing RejectedExecutionException.
 */
public interface TaskScheduler {
    void setPeriod(long id);

    /**
     * Schedules the given task.
     *
     * @param task   The task to run.
     * @param period The period of the task.
     * @return A {@link Future} for the scheduled task.
     * @throws RejectedExecutionException if the task could not be scheduled for
     *                                    execution
     */
    Future<?> schedule(Runnable task, long period) throws RejectedExecutionException;

    /**
     * Returns whether this scheduler is closed.
     *
     * @return {@code true} if it is closed.
     */
    boolean isClosed();

    /**
     * Submits the given task for execution.
     *
     * @param task The task to submit for execution.
     * @return A {@link Future} for the submitted task.
     * @throws RejectedExecutionException if the task could not be scheduled for
     *                                    execution
     */
    Future<?> submit(Runnable task) throws RejectedExecutionException;
}
