package com.belrelor.android.app.questions.ui.views.common.load_failure;

import android.content.Context;
import android.util.AttributeSet;

import com.belrelor.android.app.ui.load_failure.BaseItemLoadFailureView;

import unnamed.StringIds;

/**
 * Shown in place of a question (or learning tool) that failed to load, with a retry button.
 */
public class QuestionLoadFailureView extends BaseItemLoadFailureView {

    public QuestionLoadFailureView(Context context) {
        super(context);
    }

    public QuestionLoadFailureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuestionLoadFailureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getErrorStringRes() {
        return StringIds.question_load_failure_text;
    }
}
