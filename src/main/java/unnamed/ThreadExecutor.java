package unnamed;

/**
 * Executor API for executing runnables.
 */
public abstract class ThreadExecutor {

    /**
     * Checks if current thread is the main thread.
     *
     * @return {@code true} if the current thread is the main thread, otherwise {@code false}.
     */
    public abstract boolean isMainThread();

    /**
     * Schedules a runnable to be executed.
     *
     * @param runnable The runnable to execute.
     */
    public abstract void execute(Runnable runnable);

    /**
     * Executes the runnable.
     *
     * @param runnable The runnable to execute.
     */
    public abstract void executeNow(Runnable runnable);

}
