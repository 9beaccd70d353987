package com.belrelor.android.app.questions.ui.views.common.pill;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * One pill of the question's pill row: its type's label with its type's icon before it.
 */
public class QuestionPill extends AppCompatTextView {

    public QuestionPill(Context context) {
        super(context);
    }

    public QuestionPill(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuestionPill(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPillType(QuestionPillType type) {
        setText(type.getPillMessage());
        setCompoundDrawablesRelativeWithIntrinsicBounds(type.getIconResId(), 0, 0, 0);
    }
}
