/*
 * Inline view for word questions. It builds a WordQuestionViewV2 that sends the Enter key to the
 * presenter. bindQuestion then passes the question, its meta item and the display settings into
 * the base InlineQuestionView, injects a module built for that question, and calls initialize.
 */
package com.belrelor.android.app.questions.ui.inline

import android.content.Context
import android.util.AttributeSet

import com.belrelor.android.app.THApplication
import com.belrelor.android.app.api.model.json.tree.MetaItem
import com.belrelor.android.app.questions.models.word.WordAnswer
import com.belrelor.android.app.questions.models.word.WordAnswerDetails
import com.belrelor.android.app.questions.models.word.WordQuestion
import com.belrelor.android.app.questions.ui.views.QuestionViewV2
import com.belrelor.android.app.questions.ui.views.word.WordQuestionViewV2

import unnamed.FocusChangedListener
import unnamed.FullScreenListener
import unnamed.WordInlineModule

class WordInlineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : InlineQuestionView<WordQuestion, WordAnswer, WordQuestion.WordQuestionBuilder, WordAnswerDetails>(
    context,
    attrs,
    defStyleAttr
) {
    /**
     * The Enter listener is attached here, when the view is created, so every question view this
     * method returns forwards Enter to onEnterPressed.
     */
    override fun createQuestionView(context: Context): QuestionViewV2<WordQuestion, WordAnswer> =
        WordQuestionViewV2(context).apply {
            setOnEnterPressedListener { onEnterPressed() }
        }

    private fun onEnterPressed() {
        presenter.onEnterPressed()
    }

    fun bindQuestion(
        question: WordQuestion,
        metaItem: MetaItem,
        fullScreenListener: FullScreenListener?,
        fontSizeSetting: Int,
        focusChangedListener: FocusChangedListener?,
    ) {
        setQuestion(question)
        setMetaItem(metaItem)
        setFullScreenListener(fullScreenListener)
        setFontSizeSetting(fontSizeSetting)
        setFocusChangedListener(focusChangedListener)

        // A new module is built from this view, the question and the meta item on every bind, so
        // the injected objects match the current question; initialize runs only after the setters
        // and this injection.
        THApplication.getInstance().appComponent()
            .plus(WordInlineModule(this, question, metaItem))
            .inject(this)

        initialize()
    }
}
