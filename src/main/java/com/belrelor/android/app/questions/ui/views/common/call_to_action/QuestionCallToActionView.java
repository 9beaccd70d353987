package com.belrelor.android.app.questions.ui.views.common.call_to_action;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The line under a question's body that tells the student what to do (for example that several
 * choices may be picked). Hidden until the question view shows it.
 */
public class QuestionCallToActionView extends AppCompatTextView {

    public QuestionCallToActionView(Context context) {
        super(context);
    }

    public QuestionCallToActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuestionCallToActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CharSequence getCallToAction() {
        return getText();
    }

    public void setCallToAction(CharSequence callToAction) {
        setText(callToAction);
    }

    /** The size is in scaled pixels. */
    public void setCallToActionFontSize(float fontSize) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
    }
}
