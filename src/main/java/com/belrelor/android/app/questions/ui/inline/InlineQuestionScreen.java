/*
 * Adapts an inline question view to the QuestionView interface that a question presenter drives.
 * Every call either goes to the inline view itself or to its nested questionView, and some names
 * are translated on the way. Read-only becomes review mode, check-answer visibility becomes the
 * check state or a hidden submit button, and resetTimer hides the timer. The presenter, timer,
 * attempts-message, formatting, navigation and snackbar calls do nothing here, so a presenter
 * using this screen must not rely on them.
 */
package com.belrelor.android.app.questions.ui.inline;

import com.belrelor.android.app.questions.CorrectnessType;
import com.belrelor.android.app.questions.models.Answer;
import com.belrelor.android.app.questions.models.AnswerDetails;
import com.belrelor.android.app.questions.models.Question;

import unnamed.AnswerChangeListener;
import unnamed.AnswerResponse;
import unnamed.FocusChangedListener;
import unnamed.QuestionView;
import unnamed.QuestionViewCallbacks;
import unnamed.RichContentRenderer;

/**
 * An inline question view as the question screen that the answer presenter (QuestionAnswerPresenter)
 * drives: each of the screen's calls goes to the inline view's own call, or to its question view as the
 * full screen's fragment does. The inline view has no timer, snackbar or formatting toolbar of its own.
 */
public final class InlineQuestionScreen<Q extends Question<A, D, Q, B>, A extends Answer, B extends Question.Builder<A, D, Q, B>, D extends AnswerDetails<A>>
        implements QuestionView<Q, A, B, D> {

    /**
     * This is the one view that every call goes to; the screen keeps no state of its own.
     */
    private final InlineQuestionView<Q, A, B, D> view;

    public InlineQuestionScreen(InlineQuestionView<Q, A, B, D> view) {
        this.view = view;
    }

    /** The view's content renderer (its injected member). */
    public static void setRenderer(InlineQuestionView<?, ?, ?, ?> view, RichContentRenderer renderer) {
        // This writes the view's renderer field directly, so it must run before the view renders
        // any content.
        view.richContentRenderer = renderer;
    }

    /**
     * The presenter passed in is not kept; the screen only forwards calls from the presenter to
     * the view.
     */
    @Override public void setPresenter(QuestionViewCallbacks<Q, A, B, D> presenter) { }
    @Override public void hideReviewActions() { view.hideReviewActions(); }
    @Override public void refresh() { view.questionView.refresh(); }
    /**
     * Read-only is shown through the inline view's review mode rather than a separate read-only
     * state.
     */
    @Override public void setReadOnly(boolean readOnly) { view.setReviewMode(readOnly); }
    @Override public void setAnswer(A answer) { view.setAnswer(answer); }
    @Override public void setSelectedAnswer(A answer) { view.questionView.setSelectedAnswer(answer); }
    @Override public A getAnswer() { return view.getAnswer(); }
    @Override public void setAnswerChangedListener(AnswerChangeListener<A> listener) { view.questionView.setAnswerChangedListener(listener); }
    /**
     * The response goes to the nested question view's feedback, while setAnswerFeedback below goes
     * to the inline view itself; the two are separate displays.
     */
    @Override public void setAnswerResponse(AnswerResponse<A> response) { view.questionView.showFeedback(response); }
    @Override public void setAnswerFeedback(AnswerResponse<A> response) { view.setAnswerFeedback(response); }
    @Override public void restoreAnswer(A answer, boolean isInputEnabled) { view.questionView.restoreAnswer(answer, isInputEnabled); }
    @Override public void setAnswerSubmissionEnabled(boolean enabled) { view.setAnswerSubmissionEnabled(enabled); }
    @Override public void setAttemptsLeft(Integer attemptsLeft) { view.setAttemptsLeft(attemptsLeft); }
    @Override public void setSubmissionStatus(CharSequence status) { view.setAnswerSubmissionStatusMessage(status); }
    /**
     * Resetting only hides the timer. The pause, stop, start and tick calls do nothing, so the
     * only timer changes here are showTimer and this hide.
     */
    @Override public void resetTimer() { view.hideTimer(); }
    @Override public void pauseTimer() { }
    @Override public void stopTimer() { }
    @Override public void onTimerOutOfTime() { }
    @Override public void showTimer() { view.showTimer(); }
    @Override public void startTimer(long msRemaining, long msDuration) { }
    @Override public void setQuestionDetailsVisible(boolean visible) { }
    @Override public void showOpenPopup() { view.showOpenPopup(); }
    @Override public void showSubmitButton() { view.setSubmitButtonToSubmit(); }
    @Override public void showSubmittingPopup() { view.showSubmittingPopup(); }
    @Override public void showSubmittingLongPopup() { view.showSubmittingLongPopup(); }
    @Override public void showSubmitButtonChecking() { view.setSubmitButtonToCheckDisabled(); }
    @Override public void showCheckingPopup() { view.showCheckingPopup(); }
    @Override public void showPartiallyCorrectPopup() { view.showPartiallyCorrectPopup(); }
    @Override public void showCorrectPopup() { view.showCorrectPopup(); }
    @Override public void showIncorrectPopup(String message) { view.showIncorrectPopup(message); }
    @Override public void showClosedPopup() { view.showClosedPopup(); }
    @Override public void showFailedPopup() { view.showFailedPopup(); }
    @Override public void showResubmittingPopup() { view.showResubmittingPopup(); }

    @Override
    public void showSubmittedFeedback(CorrectnessType correctnessType) {
        // A null correctness clears any shown feedback, and any other value shows feedback for
        // that value.
        if (correctnessType == null) view.clearSubmittedAnswerFeedback();
        else view.showSubmittedAnswerFeedback(correctnessType);
    }

    @Override public void showReviewActions() { view.displayShowOthersButton(); }
    @Override public void updatePills(boolean showSubmitted, boolean correctAnswerVisible, boolean hasCorrectAnswer) {
        view.questionView.updatePills(showSubmitted, correctAnswerVisible, hasCorrectAnswer);
    }
    @Override public void hideSubmitControls() { view.hideSubmitButton(); }
    @Override public void showReviewButtons(boolean correctAnswerShown, boolean hasSubmittedAnswer, boolean submittedAnswerShown) {
        view.showReviewActions(correctAnswerShown, hasSubmittedAnswer, submittedAnswerShown);
    }
    @Override public void hideReviewButtons() { view.hideReviewActions(); }
    /**
     * Only hiding is passed on; a visible value of true does nothing, so the bar stays as the
     * other calls left it.
     */
    @Override public void setButtonBarVisible(boolean visible) { if (!visible) view.hideReviewActions(); }
    @Override public void setShowAnswerVisible(boolean visible) { view.setCorrectAnswerButtonVisibility(visible); }
    /**
     * Both calls run, so the button's drawable stays matched to whether the correct answer is
     * shown.
     */
    @Override public void setCorrectAnswerVisible(boolean visible) {
        view.setCorrectAnswerShown(visible);
        view.setCorrectAnswerButtonDrawable(visible);
    }
    @Override public void setInputValidationMessage(String message) { view.setInputValidationMessage(message); }
    @Override public void setFocusChangedListener(FocusChangedListener listener) {
        // A null listener is ignored, so an earlier listener stays on the edit text rather than
        // being cleared.
        if (listener != null) view.questionView.setEditTextFocusChangeListener(listener);
    }
    @Override public void showExplanationButton() { view.showExplanationButton(); }
    @Override public void showHintIcon() { view.showHintButton(); }
    /**
     * One boolean is split into the view's separate enable and disable calls.
     */
    @Override public void setInputEnabled(boolean enabled) { if (enabled) view.enableAnswer(); else view.disableAnswer(); }
    @Override public void showResubmitButton() { view.setSubmitButtonToResubmit(); }
    /**
     * Visible puts the submit button into its check state, and hidden hides the submit button
     * altogether, whatever state it was in.
     */
    @Override public void setCheckAnswerButtonVisible(boolean visible) { if (visible) view.setSubmitButtonToCheck(); else view.hideSubmitButton(); }
    /**
     * The message is dropped; attempts reach the view only as a number through setAttemptsLeft.
     */
    @Override public void setAttemptsMessage(String message) { }
    @Override public void showSubmissionSuccess() { view.showAnswerSubmitted(); }
    @Override public void showSubmitButtonDisabled() { view.setSubmitButtonToSubmitDisabled(); }
    @Override public void setFormattingToolbarEnabled(boolean enabled) { }
    @Override public void onTimerTick(long questionId, long timeSpent) { }
    @Override public void onTimeAdded(long questionId, long secondsToAdd, int numTimesExtended) { }
    /**
     * The question arrives as a raw Question and is passed on unchecked, so its type must match
     * what the view expects.
     */
    @SuppressWarnings("unchecked") @Override public void updateHint(Question question) { view.showHint(question); }
    @SuppressWarnings("unchecked") @Override public void updateExplanation(Question question) { view.showExplanation(question); }
    @Override public void resetAnswer() { view.questionView.resetAnswer(); }
    @Override public void showCheckAnswerButton() { view.setSubmitButtonToCheck(); }
    @Override public void closeHintExplanation() { view.hideHintExplanation(); }
    @Override public void hideKeyboard() { view.hideKeyboard(); }
    /**
     * Navigation and snackbar calls do nothing because the inline view has nothing for them to act
     * on.
     */
    @Override public void onNavigate() { }
    @Override public void dismissSnackbar() { }
}
