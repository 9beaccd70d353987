package com.belrelor.android.app.questions.ui.inline

import com.belrelor.android.app.api.model.json.MetaItem
import com.belrelor.android.app.questions.models.Answer
import com.belrelor.android.app.questions.models.AnswerDetails
import com.belrelor.android.app.questions.models.Question
import unnamed.QuestionPresenter
import unnamed.QuestionView
import unnamed.QuestionViewCallbacks

/**
 * An inline question view's presenter: the question screen's answer presenter (made by [answers] over the
 * view as a question screen, [InlineQuestionScreen]) loads the saved answer, sends the student's answer when
 * the view's submit button is pressed and shows how it was graded.
 */
class InlineQuestionPresenter<Q : Question<A, D, Q, B>, A : Answer, B : Question.Builder<A, D, Q, B>, D : AnswerDetails<A>> private constructor(
    screen: QuestionView<Q, A, B, D>,
    question: Q,
    metaItem: MetaItem,
    answers: (QuestionPresenter<Q, A, B, D>, QuestionView<Q, A, B, D>) -> QuestionViewCallbacks<Q, A, B, D>,
) : QuestionPresenter<Q, A, B, D>(screen, question, metaItem) {

    constructor(
        view: InlineQuestionView<Q, A, B, D>,
        question: Q,
        metaItem: MetaItem,
        answers: (QuestionPresenter<Q, A, B, D>, QuestionView<Q, A, B, D>) -> QuestionViewCallbacks<Q, A, B, D>,
    ) : this(InlineQuestionScreen(view), question, metaItem, answers)

    private val answerPresenter = answers(this, screen)

    override fun start() {
        super.start()
        answerPresenter.start()
    }

    override fun stop() {
        answerPresenter.stop()
        super.stop()
    }

    override fun onSubmitClicked() {
        super.onSubmitClicked()
        answerPresenter.submit()
    }

    override fun setSubmitButtonState(state: com.belrelor.android.app.questions.ui.SubmitButtonState) {
        super.setSubmitButtonState(state)
        answerPresenter.setSubmitButtonState(state)
    }
}
