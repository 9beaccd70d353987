/*
 * Timer view that runs injection, inflates the timer layout and keeps its text, icon and progress
 * bar, along with the text's default color and the theme's negative color. presenter is set from
 * outside through TimerViewBinder.
 */
package com.belrelor.android.app.questions.ui.views.common.timer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrelor.android.app.THApplication;

import unnamed.ColorRes;
import unnamed.LayoutIds;
import unnamed.AppViewIds;
import unnamed.ResourceProvider;
import unnamed.ThemeAttributeResolver;
import unnamed.TimerListener;

public class QuestionTimerView extends RelativeLayout implements TimerListener {
    private TextView text;
    private ImageView icon;
    private ProgressBar progressBar;

    private int defaultColor;
    private int negativeColor;

    /**
     * Package-private so that TimerViewBinder, in the same package, can assign it.
     */
    ResourceProvider presenter;

    public QuestionTimerView(Context context) {
        super(context);
        initViews(context);
    }

    public QuestionTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public QuestionTimerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // Injection targets this view and runs before the layout is inflated.
        THApplication.getAppComponent().getInjector().inject(this);

        LayoutInflater.from(context).inflate(LayoutIds.view_question_timer, this, true);

        text = findViewById(AppViewIds.question_timer_text);
        icon = findViewById(AppViewIds.question_timer_icon);

        int negativeColor = ThemeAttributeResolver.resolveThemeAttribute(getContext(), ColorRes.colorNegative);
        progressBar = findViewById(AppViewIds.question_timer_progress_bar);

        // Read from the inflated text's paint before anything recolors it, so it holds the
        // layout's own text color.
        defaultColor = text.getPaint().getColor();
        this.negativeColor = negativeColor;
    }

}
