package unnamed;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * An RxJava 2 scheduler under the name the answer submitter and the repositories use: it runs on
 * the scheduler it is made from, scheduleNow(Runnable) hands a task to it at once
 * and scheduleAfter(Runnable, delay, unit) after a delay.
 */
public class DelegatingScheduler extends Scheduler {

    private final Scheduler target;

    public DelegatingScheduler(Scheduler target) {
        this.target = target;
    }

    @Override
    public Worker createWorker() {
        return target.createWorker();
    }

    @Override
    public Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
        return target.scheduleDirect(run, delay, unit);
    }

    public Disposable scheduleNow(Runnable run) {
        return scheduleDirect(run);
    }

    /** Hands a task to it after the given delay. */
    public Disposable scheduleAfter(Runnable run, long delay, TimeUnit unit) {
        return scheduleDirect(run, delay, unit);
    }
}
