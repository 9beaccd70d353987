package com.belrelor.android.app.questions.ui.views.common.timer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.concurrent.TimeUnit;

/**
 * Counts a question's timer down and lets the subclass draw it: start(remaining, end) starts the
 * countdown, which calls onTick about once a second (and once more at zero), stop() ends it and
 * shows the paused state, and addTime moves the end later while it runs.
 */
public abstract class BaseQuestionTimerView extends FrameLayout {
    private static final long TICK_MS = 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /** The countdown's end on the elapsed-realtime clock; 0 while stopped. */
    private long endElapsed;
    private long durationMs;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long left = Math.max(0, endElapsed - SystemClock.elapsedRealtime());
            onTick(left, durationMs);
            if (left > 0) {
                handler.postDelayed(this, Math.min(TICK_MS, left));
            } else {
                endElapsed = 0;
            }
        }
    };

    public BaseQuestionTimerView(Context context) {
        super(context);
    }

    public BaseQuestionTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseQuestionTimerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * remainingTime is what is left of the timer, endTime the whole timer's length; both in ms.
     */
    public void start(long remainingTime, long endTime) {
        handler.removeCallbacks(tick);
        durationMs = Math.max(endTime, remainingTime);
        endElapsed = SystemClock.elapsedRealtime() + remainingTime;
        show();
        start();
        tick.run();
    }

    public void stop() {
        handler.removeCallbacks(tick);
        endElapsed = 0;
        onPaused();
    }

    /**
     * The instructor added timeMins minutes; currentTime and endTime are the timer's new remaining
     * time and length in ms. A stopped timer stays stopped.
     */
    public void addTime(long currentTime, long endTime, int timeMins) {
        if (endElapsed == 0) {
            return;
        }
        long remaining = currentTime > 0 ? currentTime
                : endElapsed - SystemClock.elapsedRealtime() + TimeUnit.MINUTES.toMillis(timeMins);
        start(remaining, endTime > 0 ? endTime : durationMs + TimeUnit.MINUTES.toMillis(timeMins));
    }

    public boolean isRunning() {
        return endElapsed != 0;
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    public abstract void show();

    public abstract void hide();

    /** Called when the countdown starts. */
    public abstract void start();

    public abstract void onPaused();

    public abstract void onTick(long msUntilDone, long msDuration);
}
