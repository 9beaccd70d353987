package unnamed;

import io.reactivex.Scheduler;

/**
 * The main (UI) thread as an Rx scheduler.
 */
public final class MainScheduler {
    private MainScheduler() {
    }

    public static Scheduler mainThread() {
        return SchedulerProvider.scheduler();
    }
}
