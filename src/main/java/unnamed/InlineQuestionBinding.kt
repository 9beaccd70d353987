/*
 * Binds the views of layout inline_question to typed fields. inflate inflates the layout and then
 * calls bind, which looks up each view by id once, so callers read fields instead of calling
 * findViewById. The constructor is private, so these two factories are the only way to get an
 * instance.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.belrelor.android.app.questions.ui.views.button.QuestionActionButton
import com.belrelor.android.app.questions.ui.views.common.hint_explanation.HintExplanationView
import com.belrelor.android.app.ui.question.QuestionPopupMessageView

/**
 * Typed views of layout inline_question: the question's container, its action buttons, the review
 * actions, the hint/explanation panel and the feedback popup.
 */
class InlineQuestionBinding private constructor(
    val root: View,
    val container: FrameLayout,
    val hintExplanationView: HintExplanationView,
    val buttonExpandBody: QuestionActionButton,
    val buttonShowOthers: QuestionActionButton,
    val buttonCorrect: QuestionActionButton,
    val buttonHint: QuestionActionButton,
    val buttonMinimize: QuestionActionButton,
    val buttonSubmit: QuestionActionButton,
    val questionPopup: QuestionPopupMessageView,
    val layoutReviewActions: LinearLayout,
    val submittedAnswerReviewButton: QuestionActionButton,
    val correctAnswerReviewButton: QuestionActionButton,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): InlineQuestionBinding {
            // The layout is inflated unattached, so parent only supplies the root's layout params.
            // It is added to parent only when attachToParent is set, and never when parent is
            // null.
            val root = inflater.inflate(R.layout.inline_question, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Every id must exist under root. A missing view makes its !! throw a
         * NullPointerException, so a layout that drops or renames any of these ids fails here, at
         * bind time.
         */
        @JvmStatic
        fun bind(root: View) = InlineQuestionBinding(
            root,
            root.findViewById(R.id.container)!!,
            root.findViewById(R.id.hintExplanationView)!!,
            root.findViewById(R.id.buttonExpandBody)!!,
            root.findViewById(R.id.buttonShowOthers)!!,
            root.findViewById(R.id.buttonCorrect)!!,
            root.findViewById(R.id.buttonHint)!!,
            root.findViewById(R.id.buttonMinimize)!!,
            root.findViewById(R.id.buttonSubmit)!!,
            root.findViewById(R.id.questionPopup)!!,
            root.findViewById(R.id.layoutReviewActions)!!,
            root.findViewById(R.id.submittedAnswerReviewButton)!!,
            root.findViewById(R.id.correctAnswerReviewButton)!!,
        )
    }
}
