/*
 * Wraps one inflated title TextView in a FrameLayout and forwards text, max-lines and text-size
 * calls straight to it. Each constructor inflates the layout into this view before any setter can
 * run.
 */
package com.belrelor.android.app.questions.ui.views.common.title;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import unnamed.LayoutIds;
import unnamed.AppViewIds;

public class QuestionTitleView extends FrameLayout {
    private TextView titleText;

    public QuestionTitleView(Context context) {
        super(context);
        init(context);
    }

    public QuestionTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public QuestionTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.view_question_title, this, true);
        // The inflate call returns this view because attachToRoot is true, so the lookup searches
        // the inflated layout. If the layout has no view with this id, titleText stays null and
        // every getter and setter throws.
        titleText = view.findViewById(AppViewIds.question_title_text);
    }

    public CharSequence getTitle() {
        return titleText.getText();
    }

    public void setMaxLines(int maxLines) {
        titleText.setMaxLines(maxLines);
    }

    public void setTitle(CharSequence titleTextStr) {
        titleText.setText(titleTextStr);
    }

    public void setTitleTextSize(float size) {
        titleText.setTextSize(size);
    }
}
