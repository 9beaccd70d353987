/*
 * Defines the question screen's contract under two sets of names. Abstract screen calls cover
 * answer input, submission buttons, popups, timer, hints and review controls. Default methods map
 * the presenter's names onto those calls, often with a fixed argument. Implementers write only the
 * abstract calls. Each presenter-named method reaches exactly one of them, except collapseSheet,
 * which calls two. Loading and showQuestion default to doing nothing.
 */
package unnamed;

import com.belrelor.android.app.api.model.json.MetaItem;
import com.belrelor.android.app.questions.CorrectnessType;
import com.belrelor.android.app.questions.models.Answer;
import com.belrelor.android.app.questions.models.AnswerDetails;
import com.belrelor.android.app.questions.models.Question;

/**
 * View driven by its presenter: shows or hides loading and displays a question with its metadata.
 *
 * The question screen (StudentQuestionFragmentV2) implements the screen's own calls; the answer
 * presenter (QuestionAnswerPresenter) calls the same screen under its names, each of which leads to
 * the screen's call below.
 */
public interface QuestionView<Q extends Question<A, D, Q, B>, A extends Answer, B extends Question.Builder<A, D, Q, B>, D extends AnswerDetails<A>>
        extends PresenterView<QuestionViewCallbacks<Q, A, B, D>> {
    /**
     * These do nothing unless overridden, so a presenter may call them on any screen.
     */
    default void showLoading() { }
    default void hideLoading() { }
    /**
     * Takes a raw Question rather than the type parameter Q, so it accepts any question type.
     */
    default void showQuestion(Question question, MetaItem itemMetaData) { }

    // region the screen's calls

    void hideReviewActions();

    void refresh();

    void setReadOnly(boolean readOnly);

    void setAnswer(A answer);

    void setSelectedAnswer(A answer);

    A getAnswer();

    void setAnswerChangedListener(AnswerChangeListener<A> listener);

    void setAnswerResponse(AnswerResponse<A> response);

    void setAnswerFeedback(AnswerResponse<A> response);

    void restoreAnswer(A answer, boolean isInputEnabled);

    void setAnswerSubmissionEnabled(boolean enabled);

    /**
     * Boxed, so null can be passed as well as a count.
     */
    void setAttemptsLeft(Integer attemptsLeft);

    void setSubmissionStatus(CharSequence status);

    void resetTimer();

    void pauseTimer();

    void stopTimer();

    void onTimerOutOfTime();

    void showTimer();

    /**
     * Both values are in milliseconds; updateTimerProgress derives them from its start, end and
     * elapsed seconds.
     */
    void startTimer(long msRemaining, long msDuration);

    void setQuestionDetailsVisible(boolean visible);

    void showOpenPopup();

    void showSubmitButton();

    void showSubmittingPopup();

    void showSubmittingLongPopup();

    void showSubmitButtonChecking();

    void showCheckingPopup();

    void showPartiallyCorrectPopup();

    void showCorrectPopup();

    void showIncorrectPopup(String message);

    void showClosedPopup();

    void showFailedPopup();

    void showResubmittingPopup();

    void showSubmittedFeedback(CorrectnessType correctnessType);

    void showReviewActions();

    void updatePills(boolean showSubmitted, boolean correctAnswerVisible, boolean hasCorrectAnswer);

    void hideSubmitControls();

    void showReviewButtons(boolean correctAnswerShown, boolean hasSubmittedAnswer, boolean submittedAnswerShown);

    void hideReviewButtons();

    void setButtonBarVisible(boolean visible);

    void setShowAnswerVisible(boolean visible);

    void setCorrectAnswerVisible(boolean visible);

    void setInputValidationMessage(String message);

    void setFocusChangedListener(FocusChangedListener focusChangedListener);

    void showExplanationButton();

    void showHintIcon();

    void setInputEnabled(boolean enabled);

    void showResubmitButton();

    void setCheckAnswerButtonVisible(boolean visible);

    void setAttemptsMessage(String message);

    void showSubmissionSuccess();

    void showSubmitButtonDisabled();

    void setFormattingToolbarEnabled(boolean enabled);

    void onTimerTick(long questionId, long timeSpent);

    void onTimeAdded(long questionId, long secondsToAdd, int numTimesExtended);

    void updateHint(Question question);

    void updateExplanation(Question question);

    void resetAnswer();

    void showCheckAnswerButton();

    void closeHintExplanation();

    void hideKeyboard();

    void onNavigate();

    void dismissSnackbar();

    // endregion

    // region the answer presenter's names for them

    default void setStatusText(CharSequence status) { setSubmissionStatus(status); }

    /**
     * A pending status maps to the long-running submit popup, not to the plain one that
     * showSubmitting uses.
     */
    default void showPendingStatus() { showSubmittingLongPopup(); }

    default void showSubmitting() { showSubmittingPopup(); }

    default void showResubmitting() { showResubmittingPopup(); }

    default void showReviewSubmitting() { showCheckingPopup(); }

    default void hideSubmitting() { dismissSnackbar(); }

    default void onSubmissionFailed() { showFailedPopup(); }

    default void onSubmitStarted() { hideKeyboard(); }

    default void showCorrectMessage() { showCorrectPopup(); }

    default void showIncorrectMessage(String message) { showIncorrectPopup(message); }

    default void showPartiallyCorrectMessage() { showPartiallyCorrectPopup(); }

    default void setCorrectness(CorrectnessType correctnessType) { showSubmittedFeedback(correctnessType); }

    /**
     * Passes null, so every showSubmittedFeedback implementation must accept a null correctness.
     */
    default void resetCorrectness() { showSubmittedFeedback(null); }

    default void showFeedback(AnswerResponse<A> response) { setAnswerFeedback(response); }

    default void showFeedbackSheet() { showReviewActions(); }

    default void showHintButton() { showHintIcon(); }

    default void showHintSheet(Question question) { updateHint(question); }

    default void showExplanationSheet(Question question) { updateExplanation(question); }

    /** The review actions' close, the background behind them and each review action close them. */
    default void collapseSheet() { closeHintExplanation(); hideReviewButtons(); }

    default void showReviewOptions(boolean correctAnswerShown, boolean hasSubmittedAnswer, boolean submittedAnswerShown) {
        showReviewButtons(correctAnswerShown, hasSubmittedAnswer, submittedAnswerShown);
    }

    /**
     * Only makes the bar visible; hideReviewControls hides the review buttons and does not call
     * setButtonBarVisible(false).
     */
    default void showReviewControls() { setButtonBarVisible(true); }

    default void hideReviewControls() { hideReviewButtons(); }

    default void configureAnswerOptions(boolean showSubmitted, boolean correctAnswerVisible, boolean hasCorrectAnswer) {
        updatePills(showSubmitted, correctAnswerVisible, hasCorrectAnswer);
    }

    /**
     * This shows or hides the show-answer control, while showAnswerOverlay and hideAnswerOverlay
     * toggle the correct answer itself.
     */
    default void setCorrectAnswerAvailable(boolean available) { setShowAnswerVisible(available); }

    default void showAnswerOverlay() { setCorrectAnswerVisible(true); }

    default void hideAnswerOverlay() { setCorrectAnswerVisible(false); }

    /** Shows the answer that the server holds; none (null) leaves the question unanswered. */
    default void displayAnswer(A answer) {
        // setAnswer must therefore accept null.
        setAnswer(answer);
    }

    default void setDraftAnswer(A answer, boolean isInputEnabled) { restoreAnswer(answer, isInputEnabled); }

    /** A restored local draft, with input left on: the user goes on editing it. */
    default void restoreAnswer(A answer) { restoreAnswer(answer, true); }

    default A getCurrentAnswer() { return getAnswer(); }

    default void setAnswerEditable(boolean editable) { setInputEnabled(editable); }

    default void enableAnswerInput() { setInputEnabled(true); }

    default void disableAnswerInput() { setInputEnabled(false); }

    default void setEditAnswerVisible(boolean visible) { setQuestionDetailsVisible(visible); }

    /**
     * The meaning is inverted: true makes the screen editable through setReadOnly(false), and
     * false makes it read-only.
     */
    default void setHomeworkMode(boolean homework) { setReadOnly(!homework); }

    default void setValidationMessage(String message) { setInputValidationMessage(message); }

    default void setBlankChangedListener(FocusChangedListener listener) { setFocusChangedListener(listener); }

    default void enableSubmitButton() { showSubmitButton(); }

    /**
     * disableSubmitButton and disableResubmitButton both lead to the same disabled submit state,
     * so the screen cannot tell them apart.
     */
    default void disableSubmitButton() { showSubmitButtonDisabled(); }

    default void hideSubmitButtons() { hideSubmitControls(); }

    default void enableResubmitButton() { showResubmitButton(); }

    default void disableResubmitButton() { showSubmitButtonDisabled(); }

    default void enableCheckAnswerButton() { showCheckAnswerButton(); }

    /**
     * Disabling the check button shows the checking state rather than a separate disabled state.
     */
    default void disableCheckAnswerButton() { showSubmitButtonChecking(); }

    default void showTimerPaused() { pauseTimer(); }

    default void showTimerExpired() { onTimerOutOfTime(); }

    /**
     * Hiding the timer resets it.
     */
    default void hideTimer() { resetTimer(); }

    default void updateTimerProgress(long startTime, long endTime, int secondsSinceStart) {
        // startTimer takes milliseconds, so the elapsed seconds are scaled by 1000L, which also
        // keeps the arithmetic in long. Example: start 0, end 60000 and 15 seconds elapsed give
        // startTimer(45000, 60000).
        startTimer(endTime - startTime - secondsSinceStart * 1000L, endTime - startTime);
    }

    /**
     * A paused question shows the closed popup, and a resumed one shows the open popup.
     */
    default void showPausedState() { showClosedPopup(); }

    default void showResumedState() { showOpenPopup(); }

    /**
     * Closing the question is left to the screen's navigation call.
     */
    default void closeQuestion() { onNavigate(); }

    // endregion
}
