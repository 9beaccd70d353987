package unnamed;

import io.reactivex.Scheduler;
import android.os.Handler;
import android.os.Looper;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;

/**
 * Runs tasks one after another on one Rx scheduler, in the order they were posted: by default the
 * main thread (a screen's scripts to its page: a web view takes them only there). It is itself a
 * Scheduler, so streams can be observed on it.
 */
public class EventBuffer extends Scheduler {

    private final Scheduler target;

    public EventBuffer() {
        this(Schedulers.from(new Handler(Looper.getMainLooper())::post));
    }

    public EventBuffer(Scheduler target) {
        this.target = target;
    }

    public void post(Runnable event) {
        target.scheduleDirect(event);
    }

    public Disposable schedule(Runnable task) {
        return target.scheduleDirect(task);
    }

    @Override
    public Worker createWorker() {
        return target.createWorker();
    }
}
