/*
 * Progress-bar form of the question timer: each tick sets the bar to the share of time left, and a
 * pause or running out empties it. start does nothing, so the bar changes only on ticks and
 * pauses.
 */
package com.belrelor.android.app.questions.ui.views.common.timer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ProgressBar;

import unnamed.LayoutIds;
import unnamed.AppViewIds;

public class TimerProgressBarView extends BaseQuestionTimerView {
    private ProgressBar progressBar;

    public TimerProgressBarView(Context context) {
        super(context);
        initViews(context);
    }

    public TimerProgressBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public TimerProgressBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public void initViews(Context context) {
        LayoutInflater.from(context).inflate(LayoutIds.view_question_timer_progressbar, this, true);
        progressBar = findViewById(AppViewIds.question_timer_progress_bar);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    @Override
    public void onPaused() {
        progressBar.setProgress(0);
    }

    @Override
    public void start() {
        //Do nothing
    }

    @Override
    public void onTick(long msUntilDone, long msDuration) {
        // Zero or negative time left empties the bar rather than computing a ratio.
        if (msUntilDone <= 0) {
            resetProgress();
        } else {
            // Example: 3000 ms left of 10000 with a max of 100 gives a ratio of 0.3 and progress
            // 30, so the bar drains toward zero as ticks arrive.
            float ratio = msUntilDone / (float) msDuration;
            int progress = (int) (progressBar.getMax() * ratio);

            progressBar.setProgress(progress);
        }
    }

    public void resetProgress() {
        progressBar.setProgress(0);
    }
}
