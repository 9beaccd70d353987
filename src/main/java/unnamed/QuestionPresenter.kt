/*
 * Drives one question's view: start shows the question with its MetaItem, stop hides the keyboard,
 * and the toggle and click handlers flip private-set flags and push the new state to QuestionView.
 * The latest submit response lives in answerFlow, which onSubmitResult writes, destroy clears and
 * readOnlyAnswerFlow exposes without the answer type. The review buttons are told whether that
 * response is non-null. createViewModel only bundles its arguments into AnswerViewDependencies and
 * touches no presenter state.
 */
package unnamed

import com.belrelor.android.app.api.model.json.MetaItem
import com.belrelor.android.app.questions.models.Answer
import com.belrelor.android.app.questions.models.AnswerDetails
import com.belrelor.android.app.questions.models.Question
import com.belrelor.android.app.questions.ui.SubmitButtonState
import com.belrelor.android.app.questions.ui.fragment.ReviewAnswerShownState
import com.belrelor.android.app.util.device.connection.ConnectionStateMonitor
import io.reactivex.Scheduler
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import unnamed.FeatureFlagService as FeatureFlags

abstract class QuestionPresenter<
    Q : Question<A, D, Q, B>, A : Answer, B : Question.Builder<A, D, Q, B>, D : AnswerDetails<A>
>(
    private val questionView: QuestionView<Q, A, B, D>,
    private val question: Q,
    val metaItem: MetaItem
) {

    /**
     * Holds the latest submit response or null; onSubmitResult and destroy write it here, and the
     * review buttons treat a non-null value as meaning an answer exists.
     */
    val answerFlow: MutableStateFlow<AnswerResponse<A>?> = stateOf(null)


    /**
     * Pure pass-through: each argument goes, in the same order, into AnswerViewDependencies;
     * answerResponse is a separate flow parameter, not this presenter's answerFlow.
     */
    fun createViewModel(
        resourceProvider: ResourceProvider,
        answersManager: AnswerSubmitter,
        delayedSubmitAnswerListener: DelayedSubmitAnswerListener,
        sessionManager: SessionManager,
        timerManager: TimerManager,
        houdiniManager: HoudiniManager,
        metricManager: MetricManager,
        clock: Clock,
        uiScheduler: Scheduler,
        features: FeatureFlags,
        statusManager: ModuleItemStatusStore,
        coursePropertiesManager: HoudiniModulesTracker,
        featureSet: FeatureSet,
        uiDispatcher: CoroutineDispatcher,
        answerResponse: MutableStateFlow<AnswerResponse<A>?>,
        homeworkAnswerShown: MutableStateFlow<Boolean>,
        reviewAnswerShownState: MutableStateFlow<ReviewAnswerShownState>,
        contentIdMap: MutableStateFlow<ContentIdMap?>,
        connectionStateMonitor: ConnectionStateMonitor
    ) =
        AnswerViewDependencies(
            resourceProvider,
            answersManager,
            delayedSubmitAnswerListener,
            sessionManager,
            timerManager,
            houdiniManager,
            metricManager,
            clock,
            uiScheduler,
            features,
            statusManager,
            coursePropertiesManager,
            featureSet,
            uiDispatcher,
            answerResponse,
            homeworkAnswerShown,
            reviewAnswerShownState,
            contentIdMap,
            connectionStateMonitor,
        )

    /**
     * Same flow object as answerFlow, typed with a star so callers need not know A.
     */
    val readOnlyAnswerFlow: StateFlow<AnswerResponse<*>?>
        get() = answerFlow

    val untypedQuestion: Question<*, *, *, *>
        get() = question

    val untypedQuestionView: QuestionView<*, *, *, *>
        get() = questionView

    // region the inline question views' calls

    /** Whether the question's details are folded away. */
    var isMinimized = false
        private set
    var areOthersHidden = false
        private set
    var isCorrectAnswerShown = false
        private set
    var isSubmittedAnswerShown = false
        private set

    /** The submit button's state as the view last reported it. */
    var buttonState: SubmitButtonState? = null
        private set

    open fun start() {
        questionView.showQuestion(question, metaItem)
    }

    open fun stop() {
        questionView.hideKeyboard()
    }

    /**
     * Clears the response so collectors see null; the view is not touched.
     */
    open fun destroy() {
        answerFlow.value = null
    }

    open fun setSubmitButtonState(state: SubmitButtonState) {
        buttonState = state
    }

    open fun toggleMinimized() {
        isMinimized = !isMinimized
        // The view gets the inverse: minimized true hides the details.
        questionView.setQuestionDetailsVisible(!isMinimized)
    }

    open fun toggleOthersHidden() {
        // Only flips the flag; the view is not told.
        areOthersHidden = !areOthersHidden
    }

    open fun toggleCorrectAnswer() {
        isCorrectAnswerShown = !isCorrectAnswerShown
        questionView.setCorrectAnswerVisible(isCorrectAnswerShown)
    }

    open fun onCorrectAnswerReviewClicked() {
        // Flips isCorrectAnswerShown and updates the view first, so the review buttons below see
        // the new value.
        toggleCorrectAnswer()
        questionView.showReviewButtons(isCorrectAnswerShown, answerFlow.value != null, isSubmittedAnswerShown)
    }

    open fun onSubmittedAnswerReviewClicked() {
        isSubmittedAnswerShown = !isSubmittedAnswerShown
        // Unlike the correct-answer path, only the flag changes before the buttons update; there
        // is no separate submitted-answer visibility call.
        questionView.showReviewButtons(isCorrectAnswerShown, answerFlow.value != null, isSubmittedAnswerShown)
    }

    open fun onHintClicked() {
        questionView.updateHint(question)
    }

    open fun onSubmitClicked() {
        // Only tells the view a submit started; submitAnswer and onEnterPressed route here.
        questionView.onSubmitStarted()
    }

    /** The name the inline views submit by (their Enter key). */
    open fun submitAnswer() = onSubmitClicked()

    /** The word view's name for it. */
    open fun onEnterPressed() = onSubmitClicked()

    /** Publishes the submit's response; a null response clears the shown answer. */
    @Suppress("UNCHECKED_CAST")
    open fun onSubmitResult(result: AnswerSubmitResult) {
        // The cast checks only that the response is an AnswerResponse or null; its answer type is
        // not checked at runtime.
        answerFlow.value = result.response as AnswerResponse<A>?
        if (result.response == null) questionView.resetAnswer()
    }

    // endregion
}
