/*
 * Gradebook version of the item load-failure view: it shows the gradebook-specific error string
 * and centres the label text. Every constructor centres the label right after the base
 * constructor, and setErrorMessage lets a caller replace the message text at runtime.
 */
package com.belrelor.android.app.gradebook.ui.errors;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.belrelor.android.app.R;
import com.belrelor.android.app.ui.load_failure.BaseItemLoadFailureView;

public class GradebookLoadFailureView extends BaseItemLoadFailureView {

    public GradebookLoadFailureView(Context context) {
        super(context);
        centerLabel();
    }

    public GradebookLoadFailureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        centerLabel();
    }

    public GradebookLoadFailureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        centerLabel();
    }

    /**
     * Runs only after super(...) so the label with this id can be found in the view hierarchy
     * built by the base class.
     */
    private void centerLabel() {
        TextView labelView = findViewById(R.id.question_load_failure_view_label);
        labelView.setGravity(Gravity.CENTER);
    }

    @Override
    protected int getErrorStringRes() {
        return R.string.gradebook_error_closed_grades_failed;
    }

    /**
     * Writes directly to the base class's message view, replacing whatever text it showed before.
     */
    public void setErrorMessage(String message) {
        getErrorMessageView().setText(message);
    }
}
