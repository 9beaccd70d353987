/*
 * Shows or hides answer-feedback views from an AnswerFeedback, treating -1 from getDisplayNameId
 * or getIconResource as nothing to show. updateFeedbackLayout drives a whole layout with its text
 * and icon, while updateFeedbackText drives a single text view. Both hide their target whenever
 * shouldUpdate is false.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fullstory.FS;
import com.belrelor.android.app.questions.ui.views.AnswerFeedback;

public class AnswerFeedbackViews {

    /**
     * @param shouldUpdate updates the feedback layout to visible state
     */
    public static void updateFeedbackLayout(final AnswerFeedback answerFeedback, LinearLayout answerFeedbackLayout, TextView answerFeedbackText,
                                            ImageView answerFeedbackIcon, boolean shouldUpdate) {
        if (shouldUpdate) {
            // Both ids must be set: a feedback with a name but no icon, or an icon but no name,
            // hides the whole layout rather than showing it half filled.
            if (answerFeedback.getDisplayNameId() != -1 && answerFeedback.getIconResource() != -1) {
                answerFeedbackLayout.setVisibility(View.VISIBLE);
                // setText with an int looks the string up as a resource id. The text view's own
                // visibility is left unchanged here.
                answerFeedbackText.setText(answerFeedback.getDisplayNameId());
                FS.Resources_setImageResource(answerFeedbackIcon, answerFeedback.getIconResource());
            }
            else {
                answerFeedbackLayout.setVisibility(View.GONE);
            }
        }
        else {
            answerFeedbackLayout.setVisibility(View.GONE);
        }
    }

    /**
     * @param shouldUpdate updates the feedback text to visible state
     */
    public static void updateFeedbackText(final AnswerFeedback answerFeedback, TextView answerFeedbackText, boolean shouldUpdate) {
        if (shouldUpdate) {
            if (answerFeedback.getDisplayNameId() == -1) {
                answerFeedbackText.setVisibility(View.GONE);
            } else {
                answerFeedbackText.setVisibility(View.VISIBLE);
                answerFeedbackText.setText(answerFeedback.getDisplayNameId());
            }
        } else {
            answerFeedbackText.setVisibility(View.GONE);
        }
    }
}
