package unnamed;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * The app's RxJava schedulers: io() for network and disk work, scheduler() for the main (UI)
 * thread.
 */
public final class SchedulerProvider {
    private static final Scheduler MAIN = Schedulers.from(command -> new Handler(Looper.getMainLooper()).post(command));

    private SchedulerProvider() {
    }

    /** Background work: the I/O pool. */
    public static Scheduler background() {
        return Schedulers.io();
    }

    public static Scheduler io() {
        return Schedulers.io();
    }

    public static Scheduler scheduler() {
        return MAIN;
    }
}
