/*
 * Text form of the question timer: ticks show the seconds left, a pause shows a paused message,
 * and reaching zero shows the out-of-time message in the negative color with the icon. start and
 * onPaused put the default color back and hide the icon, undoing what showOutOfTime changed.
 */
package com.belrelor.android.app.questions.ui.views.common.timer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import unnamed.ColorRes;
import unnamed.LayoutIds;
import unnamed.AppViewIds;
import unnamed.StringIds;
import unnamed.StringResourceIds;
import unnamed.ThemeAttributeResolver;

public class TimerTextView extends BaseQuestionTimerView {
    private TextView text;
    private ImageView icon;

    private int defaultColor;
    private int negativeColor;

    public TimerTextView(Context context) {
        super(context);
        initViews(context);
    }

    public TimerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public TimerTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public void initViews(Context context) {
        LayoutInflater.from(context).inflate(LayoutIds.view_question_timer_text, this, true);

        icon = findViewById(AppViewIds.question_timer_icon);
        text = findViewById(AppViewIds.question_timer_text);

        negativeColor = ThemeAttributeResolver.resolveThemeAttribute(getContext(), ColorRes.colorNegative);
        // Captured right after inflation, before showOutOfTime can recolor the text, so start and
        // onPaused can restore it.
        defaultColor = text.getCurrentTextColor();
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    @Override
    public void start() {
        icon.setVisibility(GONE);
        text.setTextColor(defaultColor);
    }

    @Override
    public void onPaused() {
        icon.setVisibility(GONE);
        text.setTextColor(defaultColor);
        text.setText(getResources().getString(StringIds.question_timer_paused));
    }

    @Override
    public void onTick(long msUntilDone, long msDuration) {
        if (msUntilDone <= 0) {
            showOutOfTime();
        } else {
            text.setText(formatTime(msUntilDone));
        }
    }

    public void showOutOfTime() {
        icon.setVisibility(VISIBLE);
        text.setTextColor(negativeColor);
        // formatTime(0) yields the out-of-time string rather than a seconds count.
        text.setText(formatTime(0));
    }

    private CharSequence formatTime(long millisUntilFinished) {
        // Rounds up, so 1500 ms shows as 2 seconds and 1 ms as 1; only zero or negative input
        // reaches the out-of-time string.
        int secondsRemaining = (int) Math.ceil(millisUntilFinished / 1000f);

        // secondsRemaining is passed twice: once to pick the plural form and once as the format
        // argument.
        return secondsRemaining > 0
                ? getResources().getQuantityString(
                StringResourceIds.question_one_or_more_seconds_remaining,
                secondsRemaining,
                secondsRemaining
        )
                : getResources().getString(StringIds.question_out_of_time);
    }
}
