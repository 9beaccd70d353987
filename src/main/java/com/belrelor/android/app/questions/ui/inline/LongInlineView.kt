/*
 * Shows a long-answer question inline by giving the generic InlineQuestionView a plain
 * LongQuestionViewV2 with no extra setup. bindQuestion stores the question, item metadata,
 * listeners and font size. It then injects this view through a component built for the question
 * and calls initialize(). Neither the call to action nor reset is overridden here.
 */
package com.belrelor.android.app.questions.ui.inline

import android.content.Context
import android.util.AttributeSet
import com.belrelor.android.app.THApplication
import com.belrelor.android.app.api.model.json.tree.MetaItem
import com.belrelor.android.app.questions.models.long_question.LongAnswer
import com.belrelor.android.app.questions.models.long_question.LongAnswerDetails
import com.belrelor.android.app.questions.models.long_question.LongQuestion
import com.belrelor.android.app.questions.ui.views.QuestionViewV2
import com.belrelor.android.app.questions.ui.views.long_question.LongQuestionViewV2
import unnamed.FocusChangedListener
import unnamed.FullScreenListener
import unnamed.LongBinder

class LongInlineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : InlineQuestionView<LongQuestion, LongAnswer, LongQuestion.LongQuestionBuilder, LongAnswerDetails>(
    context,
    attrs,
    defStyle
) {


    /**
     * No Enter listener is attached here, unlike the numeric and fill-in-the-blanks views.
     */
    override fun createQuestionView(context: Context): QuestionViewV2<LongQuestion, LongAnswer> {
        return LongQuestionViewV2(context)
    }

    /**
     * The assignment order differs from the sibling views but has no effect. All five fields are
     * set before injection and initialize() run.
     */
    fun bindQuestion(
        question: LongQuestion,
        metaItem: MetaItem,
        fullScreenListener: FullScreenListener?,
        fontSizeSetting: Int,
        focusChangedListener: FocusChangedListener?) {

        this.question = question
        this.metaItem = metaItem
        this.fullScreenListener = fullScreenListener
        this.focusChangedListener = focusChangedListener
        this.fontSizeSetting = fontSizeSetting

        THApplication.getInstance().getInjector()
            .longQuestionComponent(LongBinder(this, question, metaItem))
            .inject(this)

        initialize()
    }
}
