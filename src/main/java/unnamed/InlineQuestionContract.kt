/*
 * Declares the calls a question presenter makes on an inline question view. The four type
 * parameters tie the question, answer, builder and answer details together, so answers and
 * questions pass through without casts. attachPresenter links the view to its QuestionPresenter.
 * The other methods drive the submit button's states, the timer, the review actions, the hint and
 * explanation, the feedback popups and the answer shown.
 */
package unnamed

import com.belrelor.android.app.questions.CorrectnessType
import com.belrelor.android.app.questions.models.Answer
import com.belrelor.android.app.questions.models.AnswerDetails
import com.belrelor.android.app.questions.models.Question

/**
 * What an inline question view shows for its presenter: the submit button's states, the review
 * actions, the hint and explanation, the feedback popups, and the answer in its question view.
 */
interface InlineQuestionContract<Q : Question<A, D, Q, B>, A : Answer, B : Question.Builder<A, D, Q, B>, D : AnswerDetails<A>> {
    fun showSubmitButton()
    fun setSubmitButtonToSubmit()
    fun hideTimer()
    fun setCorrectAnswerShown(show: Boolean)
    fun showTimer()
    fun showReviewActions(isCorrectAnswerShown: Boolean, hasSubmittedAnswer: Boolean, isSubmittedAnswerShown: Boolean)
    fun updateTimer(startTime: Long, endTime: Long, secondsLeft: Int)
    fun disableAnswer()
    fun setSubmitButtonToSubmitDisabled()
    fun showResubmittingPopup()
    fun showSubmittingLongPopup()
    fun onSubmissionCancelled()
    fun onAnswerCleared()
    /**
     * Takes the whole question, typed by this view's own parameters, and showExplanation takes the
     * same.
     */
    fun showHint(question: Question<A, D, Q, B>)
    fun setSubmitButtonToResubmitDisabled()
    fun setSubmitButtonToResubmit()
    fun showCorrectPopup()
    fun hideReviewActions()
    fun showSubmittingPopup()
    fun enableAnswer()
    fun setAnswerSubmissionEnabled(pValue: Boolean)
    fun setSubmitButtonToCheckDisabled()
    fun setReviewOptions(showHints: Boolean, showExplanation: Boolean, showSubmissionLimit: Boolean)
    /**
     * The message may be null, so an implementation must be able to show this popup without one.
     * showSuccessPopup takes the same nullable message.
     */
    fun showIncorrectPopup(pMessage: String?)
    fun showCheckingPopup()
    fun showSuccessPopup(pMessage: String?)
    fun showAnswerSubmitted()
    fun showOpenPopup()
    fun startTimer(startTime: Long, endTime: Long)
    fun showExplanationButton()
    fun hideHintButton()
    fun hideHintExplanation()
    fun showHintButton()
    fun hideKeyboard()
    fun updateReviewActionsGravity(pOthersHidden: Boolean)
    /** The answer picked so far: none while nothing is picked (the answer section's own answer). */
    fun getAnswer(): A?
    fun showFailedPopup()
    fun setTimerVisible(visible: Boolean)
    fun hideSubmitButton()
    fun showSubmittedAnswer(submittedAnswer: A, pIsCorrect: Boolean)
    fun onReviewModeEntered()
    fun showPartiallyCorrectPopup()
    fun clearAnswerFeedback()
    fun showExplanation(question: Question<A, D, Q, B>)
    /**
     * Takes a non-null response, unlike setAnswerFeedback, whose null argument an implementation
     * must handle.
     */
    fun onAnswerResponse(response: AnswerResponse<A>)
    fun displayShowOthersButton()
    fun setSubmitButtonToCheck()
    fun showSubmittedAnswerFeedback(correctnessType: CorrectnessType)
    fun clearSubmittedAnswerFeedback()
    /**
     * Null is accepted here and in setSelectedAnswer, so the view must be able to show no answer
     * at all.
     */
    fun setAnswer(answer: A?)
    fun setAnswerChangedListener(listener: AnswerChangedListener<A>?)
    fun setAnswerFeedback(feedback: AnswerResponse<A>?)
    fun setAnswerSubmissionStatusMessage(answerSubmissionStatusMessage: CharSequence)
    /**
     * Null is a legal argument here, as well as zero or a count, and an implementation must handle
     * each.
     */
    fun setAttemptsLeft(pAttempts: Int?)
    fun setCorrectAnswerButtonDrawable(pIsCorrectAnswerShown: Boolean)
    fun setCorrectAnswerButtonVisibility(pVisible: Boolean)
    fun setEditTextFocusChangeListener(listener: FocusChangeListener)
    fun setInputValidationMessage(pMessage: String?)
    fun setSelectedAnswer(answer: A?)
    fun showAnswerCorrectness(correctnessType: CorrectnessType)
    /**
     * The presenter's type arguments must match the view's own four, so a presenter of another
     * question type cannot be attached.
     */
    fun attachPresenter(presenter: QuestionPresenter<Q, A, B, D>)
    fun refreshAnswer()
    fun setReviewMode(p: Boolean)
    fun hideShowOthersButton()
    fun showClosedPopup()
}
