package unnamed;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * The Rx scheduler that runs work on the app's main (UI) thread.
 */
public final class UiSchedulers {
    private static final Scheduler MAIN = Schedulers.from(new Handler(Looper.getMainLooper())::post);

    private UiSchedulers() {
    }

    public static Scheduler mainThread() {
        return MAIN;
    }
}
