/*
 * Drives a question-answering screen. It loads the user's stored answer from the answer
 * repository, then lets a locally held draft take over the display, and from the item status,
 * saved versus current answer and attempts count decides which submit, resubmit, check-answer and
 * edit controls are shown, along with correctness feedback. Submissions go out through
 * answerRepository.submitQuestionAnswer, and their outcome returns through submissionListener,
 * which start() registers on houdiniHub and stop() clears. answerLiveData, editLiveData and
 * reviewStateLiveData come from the dependencies and hold the latest server response, edit mode
 * and review overlay state shared with the view.
 */
package unnamed;

import io.reactivex.CompletableObserver;
import io.reactivex.Scheduler;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import kotlinx.coroutines.flow.MutableStateFlow;
import android.text.TextUtils;
import android.widget.EditText;

import com.belrelor.android.app.api.model.json.MetaItem;
import com.belrelor.android.app.api.model.json.question.AnswerPayload;
import com.belrelor.android.app.houdini.model.json.HoudiniEvent;
import com.belrelor.android.app.houdini.model.json.HoudiniEventType;
import com.belrelor.android.app.houdini.model.json.HoudiniTeamAnswerUpdate;
import com.belrelor.android.app.learning_tools.advanced_question_update.models.entity.UnModifiedTimerState;
import com.belrelor.android.app.logging.LogDispatcher;
import com.belrelor.android.app.module_items.models.ModuleItemStatus;
import com.belrelor.android.app.module_items.models.ModuleItemType;
import com.belrelor.android.app.questions.CorrectnessType;
import com.belrelor.android.app.questions.models.Answer;
import com.belrelor.android.app.questions.models.AnswerDetails;
import com.belrelor.android.app.questions.models.Question;
import com.belrelor.android.app.questions.models.QuestionRetrievalTime;
import com.belrelor.android.app.questions.models.QuestionType;
import com.belrelor.android.app.questions.models.fill_in_the_blanks.BlankType;
import com.belrelor.android.app.questions.timers.TimerStatus;
import com.belrelor.android.app.questions.ui.SubmitButtonState;
import com.belrelor.android.app.questions.ui.fragment.ReviewAnswerShownState;
import com.belrelor.android.app.util.device.connection.ConnectionStateMonitor;
import com.belrelor.android.app.util.metrics.MetricEvent;
import com.belrelor.android.app.util.metrics.helios.event.Verbs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Presenter which implements the question view callbacks for answering a question.
 */
public class QuestionAnswerPresenter<Q extends Question<A, D, Q, B>, A extends Answer, B extends Question.Builder<A, D, Q, B>, D extends AnswerDetails<A>>
        extends FeatureLauncher implements QuestionViewCallbacks<Q, A, B, D> {

    private static final String TAG = "qu";
    private final AnswerSubmitter answerRepository;
    private final SessionManager sessionManager;
    private final Scheduler scheduler;
    private final CoursePropertiesManager courseState;
    private final MutableStateFlow<ContentIdMap> contentLiveData;
    /**
     * Subscription of the in-flight fetchAnswer call; it is disposed before each new fetch and in
     * stop() so a stale result is not applied.
     */
    private Disposable fetchDisposable;
    /**
     * Subscription of the five-second pending timer started in onAnswerPending; success, error, a
     * new pending event and stop() all dispose it.
     */
    private Disposable pendingDisposable;
    /**
     * Receives submission outcomes from the hub for every question, so each callback first filters
     * by id; it is attached in start() and detached in stop().
     */
    private final AnswerSubmitter.SubmissionListener submissionListener = new AnswerSubmitter.SubmissionListener() {
        @Override
        public void onAnswerSubmitted(String questionId, AnswerResponseMapper response) {

            // An event belongs to this screen when it names either this question or its parent
            // item; anything else is ignored.
            if(!questionId.equals(question.getId()) && !questionId.equals(question.getQuestionDetails().getParentItemId())) {
                return;
            }

            // Cancels the pending timer so the pending status does not appear after the server has
            // already answered.
            DisposableUtils.dispose(pendingDisposable);
            view.showSubmissionSuccess();

            // The response is stored in answerLiveData before applyAnswer runs, because
            // updateFeedback inside applyAnswer dereferences answerLiveData.getValue().
            AnswerResponse<A> successfulAnswer = response.toAnswerResponse(question);
            answerLiveData.setValue(successfulAnswer);
            // True makes applyAnswer overwrite savedAnswer even in review and show full feedback
            // for the new result.
            QuestionAnswerPresenter.this.applyAnswer(successfulAnswer.getAnswer(), true);
            updateControls();
            updateAnswerButtons();

        }

        @Override
        public void onAnswerSubmitError(String questionId, AnswerPayload answer, Throwable throwable) {

            if(!questionId.equals(question.getId()) && !questionId.equals(question.getQuestionDetails().getParentItemId())) {
                return;
            }
            DisposableUtils.dispose(pendingDisposable);

            // A SubmissionException is only logged and the buttons refreshed; onSubmissionFailed
            // is not called for it.
            if (throwable instanceof SubmissionException) {
                LogDispatcher.warn(TAG, "onSubmitAnswerError", throwable);
                updateAnswerButtons();
                return;
            }

            if(!(throwable instanceof ApiException)) {
                // The server may or may not have received the answer, so show it as pending.
                view.showPendingStatus();
                view.setStatusText(resources.getString(StringIds.pending_submission_status));
            }

            // Reached for ApiException and for every other non-SubmissionException error; only the
            // latter also get the pending status above.
            view.onSubmissionFailed();
            updateAnswerButtons();

        }

        @Override
        public void onAnswerPending(String questionId) {

            if(!questionId.equals(question.getId()) && !questionId.equals(question.getQuestionDetails().getParentItemId())) {
                return;
            }

            // A first submission, or any submission in review, shows the submitting state (review
            // variant in review); a resubmission outside review shows resubmitting.
            if(savedAnswer == null || ModuleItemStatus.REVIEW == itemStatus) {
                if (ModuleItemStatus.REVIEW == itemStatus) {
                    view.showReviewSubmitting();
                } else {
                    view.showSubmitting();
                }
            } else {
                view.showResubmitting();
            }

            LogDispatcher.debug(TAG, "onAnswerStatusPending: Answers - listener, qId: " + questionId);
            view.setStatusText(resources.getStyledText(StringIds.question_answer_submission_submitting_ellipsis));

            // Drops any earlier timer so repeated pending events restart the five-second wait
            // instead of stacking timers.
            DisposableUtils.dispose(pendingDisposable);

            // After five seconds without a response, show the answer as pending.
            ApiCall.timer(5000, TimeUnit.MILLISECONDS).observeOn(scheduler).subscribe(new CompletableObserver() {

                @Override
                public void onSubscribe(Disposable d) {
                    // Kept so that success, error or stop() can cancel the timer before it fires.
                    pendingDisposable = d;
                }

                @Override
                public void onComplete() {
                    // Fires only if no outcome disposed the timer within five seconds: the spinner
                    // is replaced by the pending status.
                    view.hideSubmitting();
                    view.showPendingStatus();
                    view.setStatusText(resources.getString(StringIds.pending_submission_status));
                    updateAnswerButtons();
                }

                @Override
                public void onError(Throwable e) {
                    // A timer failure is only logged; the UI stays in the submitting state.
                    LogDispatcher.warn(TAG, e.toString());
                }
            });

        }
    };
    private final Q question;
    private final MetaItem moduleItem;
    private final QuestionView<Q, A, B, D> view;
    private final ResourceProvider resources;
    private final MutableStateFlow<AnswerResponse<A>> answerLiveData;
    private final MutableStateFlow<Boolean> editLiveData;
    private final MutableStateFlow<ReviewAnswerShownState> reviewStateLiveData;
    private final HoudiniHub houdiniHub;
    private final ConnectionStateMonitor connectionMonitor;
    private final MetricManager metrics;
    private final ModuleItemStatusStore itemRepository;
    // The answer that has most recently been saved/submitted, null if the user has not yet submitted
    // an answer for this question.
    private A savedAnswer;
    // The answer the user currently is interacting with.
    private A currentAnswer;
    /**
     * Set by the view through setSubmitButtonState and read by onBackPressed to decide whether
     * back closes or submits.
     */
    private SubmitButtonState submitState = SubmitButtonState.DISABLED;
    /**
     * Starts from the MetaItem status and is replaced by refreshItemStatus; most visibility and
     * feedback decisions branch on it.
     */
    private ModuleItemStatus itemStatus;
    private final Clock4 clock;
    private final HoudiniManager eventBus;
    /**
     * Subscribed to TEAM_ANSWER_UPDATE in start() and unsubscribed in stop(); the same instance is
     * needed for both calls.
     */
    private final HoudiniEventHandler<? extends HoudiniEvent> teamAnswerUpdateListener;
    /**
     * Set by setAnswers and read by restoreLocalAnswer to obtain a locally kept draft.
     */
    private AnswerHolder<A> answerSupplier;
    /**
     * When the status store reports a change, the item status is re-read and all controls
     * recomputed; errors are ignored. Registered in setAnswers, removed in showLoading.
     */
    private final ExpirationConfig.Listener dataListener = new ExpirationConfig.Listener() {
        @Override
        public void onChanged(Map<String, CourseDetails> courses, boolean isStale) {
            refreshItemStatus();
            updateControls();
            updateAnswerButtons();
        }

        @Override
        public void onError(Throwable error) {
        }
    };
    /**
     * Chooses which sheet onSubmitted opens; it starts HIDDEN and only showHint or showExplanation
     * change it.
     */
    private HintPanelState panelState = HintPanelState.HIDDEN;
    /**
     * Listeners added by setOnActionListener and cleared by showLoading; they get onDismiss on
     * submit and onHide or onShow on each answer change.
     */
    private final List<LearningToolStatusListener> statusListeners = new ArrayList<>();
    /**
     * Remembers whether the last updateControls call disabled input, so showResumedState appears
     * only on the change from paused or inactive back to active; starting true keeps it from
     * showing on the first call.
     */
    private boolean controlsEnabled = true;
    /**
     * Read together with timerActive by resetTimerUi on stop, so only a running, non-expired timer
     * is drawn as paused.
     */
    private boolean timerExpired;
    private boolean timerActive;
    /**
     * True at construction so the first start() fetches from the server; a successful fetch clears
     * it and a team answer update sets it again.
     */
    private boolean needsRemoteFetch = true;
    private final TimerManager timerManager;
    private final TimerManager.TimerListener timerListener = new TimerManager.TimerListener() {

        @Override
        public void onStateChanged(UnModifiedTimerState state) {
        }

        @Override
        public void onElapsed(TimerState state, long timeMillis) {
            // Only a running timer moves the progress display. Seconds are truncated, e.g. 2,500
            // ms gives 2, and the first argument passed is the remaining time from
            // getRemainingTime.
            if (state.getStatus() == TimerStatus.RUNNING) {
                final int secondsSinceStart = (int) TimeUnit.MILLISECONDS.toSeconds(timeMillis);
                final long timerStartTime = getRemainingTime(state);
                final long timerEndTime = state.getDuration();
                view.updateTimerProgress(timerStartTime, timerEndTime, secondsSinceStart);
            }
        }

        @Override
        public void onTimerUpdated(TimerState timerState) {
            // Converts the timer's server end time into local remaining milliseconds before
            // choosing the timer UI.
            final long timeRemainingMillis = getRemainingTime(timerState);
            onTimerStateChanged(timerState, timeRemainingMillis);
        }
    };

    /**
     * Copies every collaborator from the dependency holder; view.setPresenter runs last, after all
     * fields are assigned.
     */
    public QuestionAnswerPresenter(Q question,
                                   MetaItem item,
                                   QuestionView<Q, A, B, D> view,
                                   AnswerViewDependencies<A> dependencies) {
        super(dependencies.getFeatureSet(), dependencies.getUiDispatcher());
        this.question = question;
        moduleItem = item;
        this.view = view;
        this.resources = dependencies.getResourceProvider();
        this.answerRepository = dependencies.getAnswersManager();
        this.sessionManager = dependencies.getSessionManager();
        this.timerManager = dependencies.getTimerManager();
        this.eventBus = dependencies.getHoudiniManager();
        this.clock = dependencies.getClock();
        this.metrics = dependencies.getMetricManager();
        this.houdiniHub = dependencies.getDelayedSubmitAnswerListener();
        this.scheduler = dependencies.getUiScheduler();
        this.itemRepository = dependencies.getStatusManager();
        this.courseState = dependencies.getCoursePropertiesManager();
        this.answerLiveData = dependencies.getAnswerResponse();
        this.editLiveData = dependencies.getHomeworkAnswerShown();
        this.reviewStateLiveData = dependencies.getReviewAnswerShownState();
        this.contentLiveData = dependencies.getContentIdMap();
        this.connectionMonitor = dependencies.getConnectionStateMonitor();
        itemStatus = item.getStatus();
        // The lambda is cast to the typed handler so that onTeamAnswerUpdate receives a
        // HoudiniTeamAnswerUpdate.
        teamAnswerUpdateListener = (HoudiniEventHandler<HoudiniTeamAnswerUpdate>) update -> onTeamAnswerUpdate(update);
        view.setPresenter(this);
    }

    /**
     * Despite the name, this leaves edit mode and decides whether the edit-answer control is
     * visible: only for a homework item already attempted, whose attempts are used up, and whose
     * question has a correct answer.
     */
    private void updateSubmitButton() {
        final boolean isHomeworkItem = itemStatus == ModuleItemStatus.HOMEWORK;
        final boolean attemptedOnce = question.getQuestionDetails().hasBeenAttempted();
        final boolean isImmediateFeedback = question.getAnswerOptions().hasCorrectAnswer();
        final Integer maxAttempts = getMaxAttempts();
        int numAttempts = answerLiveData.getValue() == null ? 0 : answerLiveData.getValue().getNumAttemptsSubmitted();
        // With a limit, e.g. 3 allowed and 3 submitted, the limit is reached (2 submitted is not);
        // without a limit, any saved answer counts as reaching it.
        final boolean hasHitMaxSubmissions = maxAttempts != null ? numAttempts >= maxAttempts : savedAnswer != null;

        editLiveData.setValue(false);
        view.setAnswerEditable(false);
        view.setEditAnswerVisible(
                isHomeworkItem
                        && attemptedOnce
                        && hasHitMaxSubmissions
                        && isImmediateFeedback);
    }

    /**
     * With overWriteSavedAnswer true (submission success), both are set: the answer sent is the
     * submitted answer that the review shows. With false (fetch), review mode updates only
     * currentAnswer. Outside review, both are always set. Requires answerLiveData to hold a response.
     */
    private void applyAnswer(A answer, boolean overWriteSavedAnswer) {

        // When offline, the read-only status text replaces the normal status in both branches
        // below.
        final boolean networkAvailable = connectionMonitor.isConnectedNow();
        final String offlineMessage = networkAvailable ? null : resources.getString(StringIds.read_question_only_status);

        if (this.itemStatus == ModuleItemStatus.REVIEW) {
            currentAnswer = answer;
            if (overWriteSavedAnswer) {
                savedAnswer = null != answer ? toStoredAnswer(answer) : null;
            }

            // In review only external service items redraw the answer; other items keep what the
            // view shows.
            if (isExternalServiceItem()) {
                view.displayAnswer(currentAnswer);
            }

            if (offlineMessage != null) {
                view.setStatusText(offlineMessage);
            } else {
                view.setStatusText(resources.getString(StringIds.filter_review));
            }

        } else {
            // Outside review the incoming answer becomes both current and saved, is drawn, and the
            // attempts count, status text and edit control are refreshed.
            currentAnswer = answer;
            savedAnswer = null != answer ? toStoredAnswer(answer) : null;
            view.displayAnswer(currentAnswer);
            showAttemptsRemaining();

            if (offlineMessage != null) {
                view.setStatusText(offlineMessage);
            } else {
                view.setStatusText(hintText());
            }

            updateSubmitButton();
        }

        // The same flag selects the feedback path: true shows full correctness for a new
        // submission, false only refreshes feedback when not hidden by review.
        updateFeedback(overWriteSavedAnswer);
    }

    /**
     * Used to disable the check-answer button in review: a shown overlay, no answer, or the
     * already saved answer all count as unchanged.
     */
    private boolean isAnswerUnchanged(A answer) {
        return reviewStateLiveData.getValue() != ReviewAnswerShownState.NONE ||
                answer == null || answer.equals(savedAnswer);
    }

    /**
     * Nothing happens when the question has no explanation; otherwise the sheet shows it and
     * onSubmitted will open the explanation.
     */
    private void showExplanation() {
        if (!TextUtils.isEmpty(question.getAnswerOptions().getExplanation())) {
            view.showFeedbackSheet();
            view.showExplanationButton();
            panelState = HintPanelState.EXPLANATION;
        }
    }

    /**
     * True only when feedback may be shown for the current status and the latest response carries
     * feedback.
     */
    private boolean hasGradedResult() {
        return showsFeedback() &&
                answerLiveData.getValue() != null &&
                answerLiveData.getValue().getFeedback() != null;
    }

    /**
     * Same pattern as showExplanation for the hint: empty hint text leaves the sheet and
     * panelState untouched.
     */
    private void showHint() {
        if (!TextUtils.isEmpty(question.getAnswerOptions().getHint())) {
            view.showFeedbackSheet();
            view.showHintButton();
            panelState = HintPanelState.HINT;
        }
    }

    /**
     * Without feedback, a limited homework item shows an attempts-left quantity text, using the
     * count both to pick the plural form and as its argument; otherwise the message is cleared.
     */
    private void showAttemptsFeedback(QuestionFeedback feedback, Integer attemptsLeft) {
        if (feedback == null) {
            if (attemptsLeft != null) {
                CharSequence message = resources.getQuantityText(StringResourceIds.question_popup_submissions_attempts_left, attemptsLeft, attemptsLeft);
                view.setAttemptsMessage(message.toString());
            } else {
                view.setAttemptsMessage(null);
            }
            return;
        }

        switch (feedback.getCorrectnessType()) {
            case CORRECT:
                view.showCorrectMessage();
                break;
            // Without a correct answer the attempts message is cleared; otherwise the incorrect
            // message is shown, replaced by the attempts-left text when attempts are limited.
            case INCORRECT:
            {
                if (!question.getAnswerOptions().hasCorrectAnswer()) {
                    view.setAttemptsMessage(null);
                    break;
                } else {
                    CharSequence message = resources.getString(StringIds.question_popup_submissions_success_incorrect_secondary);
                    if (attemptsLeft != null) {
                        message = resources.getQuantityText(StringResourceIds.question_popup_submissions_attempts_left, attemptsLeft, attemptsLeft);
                    }
                    view.showIncorrectMessage(message.toString());
                }
                break;
            }
            case PARTIALLY_CORRECT:
                view.showPartiallyCorrectMessage();
                // Falls through: the attempts message is cleared as well.
            case NO_CORRECT_ANSWER:
                view.setAttemptsMessage(null);
                break;
            // Other correctness types change nothing here.
            default:
                break;
        }
    }

    /**
     * Sets the response, opens the feedback sheet and clears old marks. Correctness marks are
     * drawn only outside review; a correct result offers the explanation, an incorrect or partial
     * one the hint, and NO_CORRECT_ANSWER feedback gets neither.
     */
    private void showCorrectness(QuestionFeedback feedback, AnswerResponse<A> response) {
        view.setAnswerResponse(response);
        view.showFeedbackSheet();

        view.resetCorrectness();
        if (feedback.getCorrectnessType() == CorrectnessType.CORRECT) {
            if (itemStatus != ModuleItemStatus.REVIEW) {
                view.setCorrectness(feedback.getCorrectnessType());
            }

            showExplanation();
        } else if (feedback.getCorrectnessType() == CorrectnessType.INCORRECT ||
                feedback.getCorrectnessType() == CorrectnessType.PARTIALLY_CORRECT) {
            if (itemStatus != ModuleItemStatus.REVIEW) {
                // For multiple choice the server type is refined: returned correct-answer ids give
                // a partial mark, a question without a correct answer gets NO_CORRECT_ANSWER, and
                // otherwise the mark is incorrect.
                if (question.getType() == QuestionType.MULTIPLE_CHOICE) {
                    List<String> correctAnswers = feedback.getCorrectAnswerIds();
                    if (correctAnswers != null && correctAnswers.size() > 0) {
                        view.setCorrectness(CorrectnessType.PARTIALLY_CORRECT);
                    } else if (!question.getAnswerOptions().hasCorrectAnswer()) {
                        view.setCorrectness(CorrectnessType.NO_CORRECT_ANSWER);
                    } else {
                        view.setCorrectness(CorrectnessType.INCORRECT);
                    }
                } else {
                    view.setCorrectness(feedback.getCorrectnessType());
                }
            }

            showHint();
        }
    }

    /**
     * Called from stop(): a timer that was running and not expired is shown paused, while an
     * expired timer keeps its expired display.
     */
    private void resetTimerUi() {
        if (timerActive && !timerExpired) {
            view.showTimerPaused();
        }
    }

    /**
     * Paused or inactive items hide submission and block input; any other status re-enables input
     * and recomputes buttons.
     */
    private void updateControls() {
        if (itemStatus == ModuleItemStatus.PAUSED || itemStatus == ModuleItemStatus.INACTIVE) {
            view.hideSubmitButtons();
            view.disableAnswerInput();
            view.showPausedState();
            controlsEnabled = false;
        } else {
            updateAnswerButtons();
            view.enableAnswerInput();
            if (!controlsEnabled) {
                view.showResumedState();
            }
            controlsEnabled = true;
        }
    }

    /**
     * Requires answerLiveData to hold a response, since its feedback is read unconditionally.
     */
    private void updateFeedback(boolean showFeedback) {
        final Integer attemptsLeft = getAttemptsLeft();
        final QuestionFeedback feedback = answerLiveData.getValue().getFeedback();

        // For a new submission, correctness and attempts feedback are shown when the status allows
        // feedback and the response has it.
        if (showFeedback && showsFeedback() && feedback != null) {
                showCorrectness(feedback, answerLiveData.getValue());
                showAttemptsFeedback(feedback, attemptsLeft);
        } else if (showFeedback) {
            showAttemptsFeedback(null, attemptsLeft);
            view.showFeedback(null);
        } else if (itemStatus != ModuleItemStatus.REVIEW || reviewStateLiveData.getValue() == ReviewAnswerShownState.SUBMITTED) {
                if(showsFeedback() && feedback != null) {
                    showCorrectness(feedback, answerLiveData.getValue());
                }

            view.showFeedback(hasGradedResult() ? answerLiveData.getValue() : null);
        }
    }

    private void showAttemptsRemaining() {
        view.setAttemptsLeft(getAttemptsLeft());
    }

    /**
     * Resolves the item id by falling back from the module item id to the parent item id, then to
     * the content map entry for this MetaItem, then to an empty string.
     */
    private void refreshItemStatus() {

        String itemId = question.getQuestionDetails().getModuleItemId();
        if (itemId == null) {
            itemId = question.getQuestionDetails().getParentItemId();
        }

        if (itemId == null) {
            itemId = contentLiveData.getValue().getItemId(moduleItem.getId());
        }

        if (itemId == null) {
            itemId = "";
        }

        itemStatus = itemRepository.getItemStatus(itemId).getStatus();

        // An inactive or unknown item closes the question screen.
        if (itemStatus == ModuleItemStatus.INACTIVE || itemStatus == ModuleItemStatus.UNKNOWN) {
            view.closeQuestion();
        }

    }

    /**
     * Recomputes the submit, resubmit and check-answer buttons from the item status, the answer
     * currently in the view, savedAnswer and the attempt limit.
     */
    private void updateAnswerButtons() {
        if (ModuleItemStatus.PAUSED == itemStatus || ModuleItemStatus.INACTIVE == itemStatus) {
            view.disableResubmitButton();
            return;
        }

        A answer = view.getCurrentAnswer();
        // In review, non-external items with a correct answer show the check-answer button,
        // enabled only for a changed answer; others hide all submit buttons.
        if (ModuleItemStatus.REVIEW == itemStatus) {
            if (!isExternalServiceItem() && question.getAnswerOptions().hasCorrectAnswer()) {
                if (isAnswerUnchanged(answer)) {
                    view.disableCheckAnswerButton();
                } else {
                    view.enableCheckAnswerButton();
                }
                view.setCheckAnswerButtonVisible(true);
            } else {
                view.hideSubmitButtons();
                view.setCheckAnswerButtonVisible(false);
            }
        } else if (editLiveData.getValue()) {
            view.disableResubmitButton();
        } else if (savedAnswer != null) {
            if (answer == null) {
                view.disableResubmitButton();
            } else if (answer.equals(savedAnswer)) {
                // Resending an identical answer needs both remaining attempts and the course
                // setting that allows same-answer resubmission; a different answer needs only
                // remaining attempts.
                if (hasAttemptsLeft() && isSubmissionAllowed()) {
                    view.enableResubmitButton();
                } else {
                    view.disableResubmitButton();
                }
            } else if (hasAttemptsLeft()) {
                view.enableResubmitButton();
            } else {
                view.disableResubmitButton();
            }
        } else if (answer == null) {
            view.disableSubmitButton();
        } else {
            view.enableSubmitButton();
        }

        // Being offline hides submit buttons after the choices above; the paused or inactive
        // return skips this check.
        if (!connectionMonitor.isConnectedNow()) {
            view.hideSubmitButtons();
        }
    }

    /**
     * An unanswered question gets the unanswered hint; any stored answer gets the
     * submission-received text.
     */
    private CharSequence hintText() {
        if (answerLiveData.getValue() == null || answerLiveData.getValue().getAnswer() == null) {
            return resources.getString(StringIds.hinting_unanswered_bold);
        } else {
            return resources.getStyledText(StringIds.hinting_question_answered_submission_received_v2);
        }
    }

    private void fetchAnswer() {

        // Cancels an earlier fetch so only the most recent response is applied.
        DisposableUtils.dispose(fetchDisposable);
        answerRepository.fetchAnswer(question)
                .observeOn(scheduler)
                .subscribe(new SingleObserver<CacheEntry<AnswerResponse<A>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        fetchDisposable = d;
                    }

                    @Override
                    public void onSuccess(CacheEntry<AnswerResponse<A>> requestValue) {
                        AnswerResponse<A> successfulAnswer = requestValue.getData();
                        answerLiveData.setValue(successfulAnswer);
                        // False keeps savedAnswer unchanged in review and applies the lighter
                        // feedback path.
                        QuestionAnswerPresenter.this.applyAnswer(successfulAnswer.getAnswer(), false);
                        updateControls();
                        updateAnswerButtons();
                        // After a successful fetch later start() calls skip the server;
                        // restoreLocalAnswer then lets a local draft override the server answer on
                        // screen.
                        needsRemoteFetch = false;
                        restoreLocalAnswer();
                    }

                    @Override
                    public void onError(Throwable t) {
                        updateControls();
                        restoreLocalAnswer();
                        // A 404 or an offline device leaves the question read-only; any other
                        // failure is only recorded as a metric.
                        if((t instanceof ApiException && ((ApiException) t).getStatusCode() == 404)
                                || !connectionMonitor.isConnectedNow()) {
                            view.setStatusText(resources.getString(StringIds.read_question_only_status));
                        } else {
                            // Only the metric is recorded; no error message is shown.
                            metrics.getMetricsLogger().logItemEvent(
                                    question.getId(), MetricEvent.AnswerFetchFail, null, t);
                        }
                    }
                });

    }

    /**
     * External service items have no attempt limit, which turns off every attempts-based rule.
     */
    private Integer getMaxAttempts() {
        if (isExternalServiceItem()) {
            return null;
        }
        return question.getAnswerOptions().getMaxAttempts();
    }

    /**
     * Null outside homework or without a limit. With 3 allowed and 1 submitted it returns 2; with
     * 5 submitted the result is clamped to 0.
     */
    private Integer getAttemptsLeft() {
        if (getMaxAttempts() == null || ModuleItemStatus.HOMEWORK != itemStatus) {
            return null;
        }
        int numAttemptsLeft = getMaxAttempts();

        if (answerLiveData.getValue() != null) {
            numAttemptsLeft = getMaxAttempts() - answerLiveData.getValue().getNumAttemptsSubmitted();
        }

        return Math.max(numAttemptsLeft, 0);
    }

    /**
     * Estimates current server time from the local elapsed clock. E.g. retrieval at server
     * 1,000,000 and local 50,000, now local 62,000: server now is 1,012,000, so an end time of
     * 1,030,000 leaves 18,000 ms. Without a retrieval time it returns 0, which onTimerStateChanged
     * ignores.
     */
    private long getRemainingTime(TimerState timerState) {
        final QuestionRetrievalTime retrievalTime = question.getQuestionDetails().getRetrievalTime();
        if (retrievalTime == null) {
            LogDispatcher.debug(TAG, "getRemainingTime : cannot process timer state change, QuestionRetrievalTime is null");
            return 0;
        }

        // Timer has been started and we can show UI
        timerActive = true;

        final long elapsedSinceRetrieval = clock.getElapsedTime() - retrievalTime.getLocalElapsedTime();
        final long currentServerTime = retrievalTime.getServerTime() + elapsedSinceRetrieval;
        return timerState.getEndTime() - currentServerTime;
    }

    /**
     * Only updates whose payload names this question's id force a new server fetch.
     */
    private void onTeamAnswerUpdate(HoudiniTeamAnswerUpdate update) {
        if (update == null) {
            return;
        }
        if (question.getId().equals(update.getPayload().getItemId())) {
            needsRemoteFetch = true;
            fetchAnswer();
        }
    }

    /**
     * True with no response yet or no limit; e.g. 2 allowed and 2 submitted gives false.
     */
    private boolean hasAttemptsLeft() {
        return answerLiveData.getValue() == null ||
                getMaxAttempts() == null ||
                answerLiveData.getValue().getNumAttemptsSubmitted() < getMaxAttempts();
    }

    /**
     * False when course properties are not loaded yet.
     */
    private boolean isSubmissionAllowed() {
        return courseState.getLatestValue() != null &&
                courseState.getLatestValue().getCourseSettings().allowsSameAnswerResubmission();
    }

    private boolean isExternalServiceItem() {
        return moduleItem.getModuleItemType() == ModuleItemType.EXTERNAL_SERVICE_ITEM;
    }

    /**
     * Feedback is allowed in review, or in homework when the question enables immediate feedback.
     */
    private boolean showsFeedback() {
        boolean isReview = (itemStatus == ModuleItemStatus.REVIEW);
        boolean isPracticeHomework = (itemStatus == ModuleItemStatus.HOMEWORK);
        boolean isImmediateSubmitAllowed = question.getQuestionDetails().isImmediateFeedbackEnabled();
        return isReview || (isPracticeHomework && isImmediateSubmitAllowed);
    }

    /**
     * The formatting toolbar is enabled only while a WORD blank is filled.
     */
    private void onBlankChanged(boolean blankFilled, BlankType blankType, QuestionType type, EditText myEditText) {
        view.setFormattingToolbarEnabled(blankFilled && blankType == BlankType.WORD);
    }

    /**
     * Chooses the timer UI from status and remaining time; exactly 0 ms, including the missing
     * retrieval time case, is ignored.
     */
    private void onTimerStateChanged(TimerState timerState, long timeRemainingMillis) {

        if (timeRemainingMillis == 0) {
            return;
        }

        timerActive = true;
        view.showTimer();

        // A running timer with time left counts down; a running timer past its end falls to the
        // expired branch through the negative remaining time.
        if (timerState.getStatus() == TimerStatus.RUNNING && timeRemainingMillis > 0) {
            view.startTimer(timeRemainingMillis, timerState.getDuration());
            timerExpired = false;
        } else if (timerState.getStatus() == TimerStatus.PAUSED) {
            view.showTimerPaused();
            timerExpired = false;
        } else if (timerState.getStatus() == TimerStatus.FINISHED || timeRemainingMillis <= 0) {
            // While the item store reports this question's id as presented, expiry is not shown
            // and the timer counts as inactive.
            if (itemRepository.getItemStatus(question.getId()).getStatus().equals(ModuleItemStatus.PRESENTED)) {
                timerActive = false;
                return;
            }
            view.showTimerExpired();
            timerExpired = true;
        } else {
            timerActive = false;
        }
    }

    /**
     * Any exception while reading the local draft, including an unset answerSupplier, leaves
     * nothing restored.
     */
    private void restoreLocalAnswer() {
        Answer answer = null;
        try {
            answer = answerSupplier.getAnswer();
        } catch (Exception e) {
            // A failure to read the local answer is ignored.
        }

        if (answer != null) {
            ((QuestionView) view).restoreAnswer(answer);
            onAnswerChanged((A) answer);
            updateControls();
            updateAnswerButtons();
        }
    }

    /**
     * Reached from onBackPressed when the submit button is in the DONE state.
     */
    @Override
    public final void clearAnswer() {
        view.closeQuestion();
    }

    @Override
    public void showResults() {
        view.collapseSheet();
    }

    /**
     * Records a formatting toolbar tap; the view parameter is the button type string and shadows
     * the view field.
     */
    @Override
    public void setAnswerText(String view, boolean enabled) {
        metrics.getMetricsLogger().logEvent(MetricEvent.TextFormatToolbarButtonTap,
                new HashMap<String, Object>() {{
                    put("button_type", view);
                    put("is_enabled", enabled);
                }},
                null, null);
    }

    /**
     * Stores the draft holder, starts listening for status changes and reads the current status at
     * once.
     */
    @Override
    public void setAnswers(AnswerHolder<A> answers) {
        this.answerSupplier = answers;
        itemRepository.addListener(dataListener);
        refreshItemStatus();
    }

    /**
     * Detaches the status listener and drops every registered status listener.
     */
    @Override
    public void showLoading() {
        itemRepository.removeListener(dataListener);
        statusListeners.clear();
    }


    /**
     * Toggles edit mode. Leaving it redraws the saved answer with its feedback and offers the
     * hint; entering it shows the draft, makes the answer editable, blocks resubmission and offers
     * the explanation.
     */
    @Override
    public void hideLoading() {
            if (editLiveData.getValue()) {
                view.hideAnswerOverlay();
                view.displayAnswer(savedAnswer);
                view.showFeedback(hasGradedResult() ? answerLiveData.getValue() : null);
                view.setAnswerEditable(false);
                showHint();
            } else {
                if (currentAnswer != null) {
                    view.setDraftAnswer(currentAnswer, hasGradedResult());
                }
                view.showAnswerOverlay();
                view.setAnswerEditable(true);
                view.disableResubmitButton();
                showExplanation();
            }

        // The flag flips after the UI changes, so both branches above read the old mode.
        editLiveData.setValue(!editLiveData.getValue());
        updateAnswerButtons();
    }


    /**
     * Opens the sheet chosen by panelState and logs a view metric and an analytics event; HIDDEN
     * does nothing.
     */
    @Override
    public void onSubmitted() {
        // Show the current hint or explanation and report the view.
        switch (panelState) {
            case HINT:
                view.showHintSheet(question);
                metrics.getMetricsLogger().logItemEvent(question.getId(), MetricEvent.HintView, null, null);
                metrics.getHeliosLogger().track((Verbs.VIEWS), AnalyticsEvent.create(question.getId(), "hint"));
                break;
            case EXPLANATION:
                view.showExplanationSheet(question);
                metrics.getMetricsLogger().logItemEvent(question.getId(), MetricEvent.ExplanationView, null, null);
                metrics.getHeliosLogger().track(Verbs.VIEWS, AnalyticsEvent.create(question.getId(), "explanation"));
                break;
            default:
                break;
        }
    }

    /**
     * Always false for this presenter.
     */
    @Override
    public final boolean isAnswerSelected() {
        return false;
    }

    /**
     * Produces the value kept as savedAnswer; here it is the same instance that was passed in.
     */
    protected A toStoredAnswer(A answer) {
        return answer;
    }


    /**
     * Submits the answer in the view. It stops silently when there is no answer, when an identical
     * answer may not be resent, or when validation returns a message; the outcome arrives later
     * through submissionListener.
     */
    @Override
    public final void showError() {
        final A temp = view.getCurrentAnswer();
        if (null == temp) {
            return;
        }

        if (null != savedAnswer && savedAnswer.equals(temp) && !isSubmissionAllowed()) {
            LogDispatcher.warn(TAG, "attempting to submit the same answer");
            return;
        }

        final String messageTemp = validateAnswer(question, temp);
        if (null != messageTemp) {
            return;
        }

        this.view.onSubmitStarted();
        if (itemStatus == ModuleItemStatus.REVIEW) {
            view.disableCheckAnswerButton();
        } else {
            view.disableSubmitButton();
        }

        // Status listeners are dismissed before the request is sent.
        statusListeners.forEach((listener) -> {
            listener.onDismiss();
        });

        answerRepository.submitQuestionAnswer(sessionManager.getActiveSession().getSessionData().getUser().getId(),
                temp,
                question,
                moduleItem);
    }

    @Override
    public void setSubmitButtonState(SubmitButtonState buttonState) {
        submitState = buttonState;
    }

    /**
     * Null means valid; this implementation accepts every answer.
     */
    protected String validateAnswer(Q question, A answer) {
        return null;
    }

    @Override
    public void showSubmitted() {
        // Passes whether the correct answer is shown, whether a current answer exists, and whether
        // the submitted answer is shown.
        view.showReviewOptions(
                reviewStateLiveData.getValue() == ReviewAnswerShownState.CORRECT,
                currentAnswer != null,
                reviewStateLiveData.getValue() == ReviewAnswerShownState.SUBMITTED);
    }


    /**
     * Toggles the correct-answer overlay: CORRECT goes to NONE, NONE goes to CORRECT, and
     * SUBMITTED first passes through refresh() back to NONE and then to CORRECT.
     */
    @Override
    public void showQuestionDetails() {
        if (reviewStateLiveData.getValue() == ReviewAnswerShownState.SUBMITTED) {
            refresh();
        }

        view.collapseSheet();

        if (reviewStateLiveData.getValue() == ReviewAnswerShownState.CORRECT) {
            view.hideAnswerOverlay();
            view.displayAnswer(null);
            reviewStateLiveData.setValue(ReviewAnswerShownState.NONE);
        } else {
            view.showAnswerOverlay();
            reviewStateLiveData.setValue(ReviewAnswerShownState.CORRECT);
        }

        updateAnswerButtons();
    }

    /**
     * Reads the item status first so every decision below uses it, registers hub, event bus and
     * view listeners, then fetches from the server or restores the local draft.
     */
    @Override
    public void start() {
        super.start();
        refreshItemStatus();
        houdiniHub.setSubmissionListener(submissionListener);
        answerRepository.addListener(houdiniHub);
        eventBus.subscribe(HoudiniEventType.TEAM_ANSWER_UPDATE, teamAnswerUpdateListener);
        view.setAnswerChangedListener(this::onAnswerChanged);
        if (question.getType() == QuestionType.FILL_IN_THE_BLANKS) {
            view.setBlankChangedListener((b, blankType, questionType, editText) -> {
                QuestionAnswerPresenter.this.onBlankChanged(b, blankType, questionType, editText);
            });
        }

        if (needsRemoteFetch) {
            fetchAnswer();
        } else {
            restoreLocalAnswer();
        }
        if (ModuleItemStatus.REVIEW == itemStatus) {
            if (isExternalServiceItem()) {
                view.hideReviewControls();
            } else {
                view.showReviewControls();
            }
            updateAnswerButtons();
        } else {
            view.hideReviewControls();
        }

        view.setHomeworkMode(itemStatus == ModuleItemStatus.HOMEWORK || itemStatus == ModuleItemStatus.REVIEW);

        // Timers apply only to presented or paused items and only when the content map has a timer
        // id for this question.
        boolean showTimer = itemStatus == ModuleItemStatus.PRESENTED || itemStatus == ModuleItemStatus.PAUSED;
        view.hideTimer();
        if (showTimer) {
            String id = contentLiveData.getValue().getTimerId(question.getId());
            if (id != null) {
                timerManager.start(id, timerListener);
            }
        }

        // configureAnswerOptions receives the negation of hasCorrectAnswer as its first argument.
        boolean revealAnswer = question.getAnswerOptions().hasCorrectAnswer();
        boolean shouldPermitRetry = question.getQuestionDetails().isRetryPermitted();
        boolean isResubmission = question.getAnswerOptions().allowsResubmission();
        view.configureAnswerOptions(!revealAnswer, shouldPermitRetry, isResubmission);
        // Outside review the correct answer always counts as available; in review only when the
        // question has one.
        view.setCorrectAnswerAvailable(itemStatus != ModuleItemStatus.REVIEW || revealAnswer);
        view.setFormattingToolbarEnabled(
                question.getType() == QuestionType.LONG_ANSWER ||
                        question.getType() == QuestionType.WORD
        );
    }

    /**
     * Undoes start(): cancels the fetch and pending timer, detaches listeners, and draws a running
     * timer paused before the timer manager stops.
     */
    @Override
    public void stop() {
        super.stop();
        DisposableUtils.dispose(fetchDisposable);
        houdiniHub.setSubmissionListener(null);
        answerRepository.removeListener(houdiniHub);
        eventBus.unsubscribe(HoudiniEventType.TEAM_ANSWER_UPDATE, teamAnswerUpdateListener);
        view.setAnswerChangedListener(null);
        DisposableUtils.dispose(pendingDisposable);
        resetTimerUi();
        timerManager.stop();
    }

    /**
     * Toggles the submitted-answer view: SUBMITTED goes to NONE, NONE to SUBMITTED, and CORRECT
     * passes through showQuestionDetails to NONE and then to SUBMITTED.
     */
    @Override
    public void refresh() {

        if (reviewStateLiveData.getValue() == ReviewAnswerShownState.CORRECT) {
            showQuestionDetails();
        }

        view.collapseSheet();

        if (reviewStateLiveData.getValue() == ReviewAnswerShownState.SUBMITTED) {
            view.hideAnswerOverlay();
            view.displayAnswer(null);
            reviewStateLiveData.setValue(ReviewAnswerShownState.NONE);
        } else {
            view.displayAnswer(currentAnswer);
            view.showFeedback(null);
            reviewStateLiveData.setValue(ReviewAnswerShownState.SUBMITTED);
        }

        updateAnswerButtons();
    }

    /**
     * Listeners accumulate until showLoading clears them.
     */
    @Override
    public void setOnActionListener(LearningToolStatusListener listener) {
        statusListeners.add(listener);
    }

    @Override
    public final void onBackPressed() {
        // DONE closes the question, SUBMIT and RESUBMIT submit, and other states do nothing.
        switch (submitState) {
            case DONE:
                clearAnswer();
                break;
            case SUBMIT:
            case RESUBMIT:
                showError();
                break;
        }
    }

    /**
     * Any answer change resets the review overlay to NONE and hides it.
     */
    public void onAnswerChanged(A answer) {
        reviewStateLiveData.setValue(ReviewAnswerShownState.NONE);
        view.hideAnswerOverlay();

        // Listeners hide for a non-null answer that differs from currentAnswer, which only
        // applyAnswer assigns, and show otherwise.
        if (answer != null && !answer.equals(this.currentAnswer)) {
            statusListeners.forEach((listener) -> {
                listener.onHide();
            });
        } else {
            statusListeners.forEach((listener) -> {
                listener.onShow();
            });
        }

        // Outside review the last applied answer is redrawn as a draft, marked graded when the
        // response has feedback.
        if (currentAnswer != null && this.itemStatus != ModuleItemStatus.REVIEW) {
            view.setDraftAnswer(currentAnswer, hasGradedResult());
        }

        if (answer == null) {
            updateAnswerButtons();
        } else {
            // The validation message is shown either way; an invalid answer disables submit
            // directly, while a valid answer equal to the saved one outside review also brings its
            // feedback back.
            final String message = validateAnswer(question, answer);
            view.setValidationMessage(message);
            if (message == null) {
                if (savedAnswer != null && savedAnswer.equals(answer) && itemStatus != ModuleItemStatus.REVIEW) {
                    view.showFeedback(hasGradedResult() ? answerLiveData.getValue() : null);
                }
                updateAnswerButtons();
            } else {
                view.disableSubmitButton();
            }
        }
    }

    /**
     * States for the feedback sheet panel that onSubmitted reads.
     */
    private enum HintPanelState {
        HINT, EXPLANATION, HIDDEN
    }
}
