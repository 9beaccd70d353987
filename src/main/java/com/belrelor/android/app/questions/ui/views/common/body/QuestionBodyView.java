/*
 * Frame that holds at most one body content view and replaces it whenever different content is
 * set.
 */
package com.belrelor.android.app.questions.ui.views.common.body;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class QuestionBodyView extends FrameLayout {
    /**
     * Current body content, can be null.
     */
    private View bodyContent;

    public QuestionBodyView(Context context) {
        super(context);
    }

    public QuestionBodyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuestionBodyView(Context context, AttributeSet attrs, int defAttrs) {
        super(context, attrs, defAttrs);
    }

    public View getBodyContent() {
        return bodyContent;
    }

    public void setBodyContent(View bodyContent) {
        // Skips the update when both old and new content are null, or when the old content equals
        // the new one; this avoids removing and re-adding the same child.
        if ((this.bodyContent == null && bodyContent == null)
                || (this.bodyContent != null && this.bodyContent.equals(bodyContent))) {
            return;
        }

        this.bodyContent = bodyContent;

        // Removes every child of the frame, not just the previous content, before adding the new
        // view.
        removeAllViews();
        if (bodyContent != null) {
            addView(bodyContent);
        }
    }
}
