package com.belrelor.android.app.secure_test;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * The secure test's lockdown poller (ConnectivityMonitor's monitor): once scheduled it calls its
 * callback at a fixed period on the screen's timer thread until it is shut down. A poller that has
 * been shut down can't be scheduled again.
 */
public class Scheduler {

    public interface Callback {
        void onChanged();
    }

    private final ScheduledExecutorService executor;
    private final long periodMillis;
    private ScheduledFuture<?> running;

    public Scheduler(ScheduledExecutorService executor, long periodMillis) {
        this.executor = executor;
        this.periodMillis = periodMillis;
    }

    public synchronized void schedule(final Callback callback) {
        if (running != null || executor.isShutdown()) {
            return;
        }
        running = executor.scheduleWithFixedDelay(callback::onChanged, periodMillis, periodMillis, TimeUnit.MILLISECONDS);
    }

    public synchronized boolean isRunning() {
        return running != null && !executor.isShutdown();
    }

    public boolean isShutdown() {
        return executor.isShutdown();
    }

    public void shutdown() {
        executor.shutdownNow();
    }
}
