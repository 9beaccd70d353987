/*
 * Runs a study-tool practice screen. loadStudyTools starts collecting attempt states from the
 * repository, then asks it for questions for the page content; each state is mapped onto the UI
 * state flow. Answers are reported to the practice delegate and sent to the repository. Finished
 * question sets are buffered until the expected count is reached, then shown as results and
 * submitted. Back and close actions either show the feedback screen, emit a close event or set
 * loading. Feedback goes through the doorbell fetcher, and its outcome is exposed as a nullable
 * boolean.
 */
package com.belrelor.android.app.assigned_screenv2.study_tool.ui

import com.belrelor.android.app.assigned_screenv2.study_tool.network.Options
import com.belrelor.android.app.assigned_screenv2.study_tool.network.QuestionList
import com.belrelor.android.app.assigned_screenv2.study_tool.network.StudyToolState
import com.belrelor.android.app.doorbell.network.FeedbackType
import com.belrelor.android.app.repository.features.launchdarkly.FeatureFlags
import com.belrelor.android.app.util.BuildUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import unnamed.DoorbellFetcher
import unnamed.FeatureFlagService
import unnamed.FeedbackInput
import unnamed.MetricManager
import unnamed.NativePage
import unnamed.StudyToolPracticeDelegate
import unnamed.StudyToolRepository

class StudyToolViewModel(
    private val pageContent: StudyToolActivity.StudyToolsResourceData,
    private val featureFlagService: FeatureFlagService,
    private val studyToolRepository: StudyToolRepository,
    metricManager: MetricManager,
    private val nativePage: NativePage,
    private val doorbellFetcher: DoorbellFetcher,
    practiceTabBadge: MutableStateFlow<Boolean?>,
) : ViewModel() {
    /**
     * Receives the same practiceTabBadge flow as this class and handles error reporting, answer
     * tracking, loading, preparation and question submission.
     */
    private val practiceDelegate: StudyToolPracticeDelegate =
        StudyToolPracticeDelegate(
            pageContent = pageContent,
            metricManager = metricManager,
            featureFlagService = featureFlagService,
            practiceTabBadge = practiceTabBadge
        )

    /**
     * Null means nothing has been sent yet or a send is under way; requestFeedback resets it to
     * null before each send.
     */
    private val _feedbackSubmitted: MutableStateFlow<Boolean?> = MutableStateFlow(null)
    val feedbackSubmitted: StateFlow<Boolean?> = _feedbackSubmitted.asStateFlow()

    private val _loading: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = _loading.asStateFlow()

    /**
     * Has no replay or buffer, so emit suspends until current collectors take the value, and a
     * close signal emitted with no collector is lost.
     */
    private val events = MutableSharedFlow<Boolean>()
    val eventsFlow: SharedFlow<Boolean> = events.asSharedFlow()

    private val _state: MutableStateFlow<StudyToolUiState> = MutableStateFlow(StudyToolUiState.LoadingState)
    val stateFlow: StateFlow<StudyToolUiState> = _state.asStateFlow()

    /** The screen's state under the name the activity reads it by. */
    val state: StateFlow<StudyToolUiState> get() = stateFlow

    /**
     * The feedback send result (null until sent) under the name the activity hands it to the screen
     * by: the screen shows it as a snackbar and leaves on success.
     */
    val practiceTabBadge: StateFlow<Boolean?> get() = feedbackSubmitted

    /**
     * Holds finished question sets until there are as many as questionCount; it is cleared after
     * each submission.
     */
    private val questionBuffer = mutableListOf<QuestionList>()

    /**
     * Taken from the most recent success state; submitAnswer sends it with each answer.
     */
    private var explanation: String? = null
    private var attemptJob: Job? = null

    val isReviewConcepts = pageContent is StudyToolActivity.StudyToolsResourceData.ReviewConcepts

    /**
     * Outside review concepts, the number of questions asked for comes from a feature flag; each set
     * that arrives gives its own count (a page may make fewer than asked).
     */
    private val _questionCount: MutableStateFlow<Int> =
        MutableStateFlow(
            if (isReviewConcepts) 0 else {
                // The flag value is converted with toInt(). For review concepts the count starts
                // at 0 until a success state supplies one.
                featureFlagService.get(FeatureFlags.acePracticeQuestionsNumber).toInt()
            }
        )

    val questionCount: StateFlow<Int> = _questionCount.asStateFlow()

    /**
     * Lazy, so the flag is read once, on first access, and not again.
     */
    val hintsEnabled: Boolean by lazy {
        featureFlagService.get(FeatureFlags.enableAcePracticeHintsAndExplanations)
    }

    private fun observeAttempts() {
        // Only one collection of the attempt states at a time
        attemptJob?.cancel()
        // Cancelling the previous job first keeps repeated loadStudyTools calls from stacking
        // collectors that would write _state twice.
        attemptJob = studyToolRepository.attemptStates().onEach { studyToolState ->
            when (studyToolState) {
                is StudyToolState.ErrorState -> {
                    _state.value = StudyToolUiState.ErrorState
                    handleError(studyToolState.cause)
                }

                is StudyToolState.ErrorNotEnoughContentState -> {
                    _state.value = StudyToolUiState.ErrorNotEnoughContentState
                    handleError(studyToolState.cause)
                }

                is StudyToolState.LoadingState -> {
                    _state.value = StudyToolUiState.LoadingState
                }

                is StudyToolState.SuccessState -> {
                    // Once the feedback screen is up, later success states do not pull the screen
                    // back to questions.
                    if (_state.value != StudyToolUiState.FeedbackState) {
                        this._questionCount.value = studyToolState.questions.questionCount
                        explanation = studyToolState.questions.explanation
                        _state.value = StudyToolUiState.QuestionState(studyToolState.questions)
                    }
                }
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Collection is started before the fetch coroutine is launched, and prepareStudyTools finishes
     * before fetchQuestions is called.
     */
    fun loadStudyTools() {
        observeAttempts()
        viewModelScope.launch {
            prepareStudyTools()
            studyToolRepository.fetchQuestions(pageContent)
        }
    }

    fun submitAnswer(questionList: QuestionList, answer: Options) {
        viewModelScope.launch {
            // handleAnswer runs for every answer, so correctness is reported even when the
            // repository submit below is skipped.
            handleAnswer(questionList.isAnsweredCorrect)
            // Copied to a local so the null-or-blank check smart-casts and the same value is the
            // one sent.
            val explanationSnapshot = explanation
            val uid = questionList.questionId
            val contentUid = answer.answerId
            // The repository is called only when the explanation, question id and answer id are
            // all non-blank.
            if (explanationSnapshot.isNullOrBlank() || uid.isNullOrBlank() || contentUid.isNullOrBlank()) {
                return@launch
            }
            studyToolRepository.submitAnswer(explanationSnapshot, uid, contentUid)
        }
    }

    /** An answer picked on the screen: the name the screen gives submitAnswer. */
    fun onAnsweredQuestion(questionList: QuestionList, answer: Options) = submitAnswer(questionList, answer)

    /** Continue after an answered question: the name the screen gives addQuestion. */
    fun onContinue(questionList: QuestionList) = addQuestion(questionList)

    fun onCloseAttempt(closeAttemptPlace: CloseAttemptPlace): Job = viewModelScope.launch {
        // Loading is cleared first, so only BACK_PRESSED_WHEN_QUESTION_ACTIVE leaves it true;
        // CLOSE_DIALOG_NEGATIVE just clears it.
        _loading.emit(false)
        when (closeAttemptPlace) {
            CloseAttemptPlace.BACK_PRESSED_WHEN_RESULT_OR_ERROR -> {
                onNativePageState()
            }

            CloseAttemptPlace.BACK_PRESSED_WHEN_QUESTION_ACTIVE -> {
                _loading.emit(true)
            }

            CloseAttemptPlace.CLOSE_DIALOG_POSITIVE -> {
                // A positive close on the feedback screen emits the close event. Anywhere else it
                // goes through onNativePageState, which shows feedback or closes.
                val isFeedbackScreen = stateFlow.value == StudyToolUiState.FeedbackState
                if (isFeedbackScreen) {
                    events.emit(true)
                } else {
                    onNativePageState()
                }
            }

            CloseAttemptPlace.CLOSE_DIALOG_NEGATIVE -> {}
            CloseAttemptPlace.FEEDBACK_NAVIGATION -> {
                events.emit(true)
            }
        }
    }

    fun addQuestion(questionList: QuestionList) {
        viewModelScope.launch {
            questionBuffer.add(questionList)
            // With a count of 5, the first four calls return here, and the fifth shows results and
            // submits all five. With a count of 0, the first call goes straight to results.
            if (questionBuffer.size < _questionCount.value) return@launch
            // A copy is taken because the buffer is cleared after submission, and the results
            // state must keep its list.
            val allAnswered = questionBuffer.toList()
            _state.value = StudyToolUiState.ResultsState(allAnswered)
            submitQuestions(allAnswered)
            questionBuffer.clear()
        }
    }

    fun getHttpVersionSuffix(): String {
        // Only debuggable builds get a suffix, chosen by the V2 flag; release builds get an empty
        // string.
        return if (BuildUtils.isDebuggable()) {
            if (this.featureFlagService.get(FeatureFlags.acePracticeV2)) {
                " HTTP V2"
            } else {
                " HTTP V1"
            }
        } else {
            ""
        }
    }

    /** The title suffix under the name the activity reads it by. */
    val httpVersionSuffix: String
        /**
         * The JVM name is changed because the default getter name would clash with
         * getHttpVersionSuffix.
         */
        @JvmName("httpVersionSuffixValue") get() = getHttpVersionSuffix()

    fun requestAceFeedback(feedbackInput: FeedbackInput?): Job {
        return requestFeedback(
            feedbackInput,
            FeedbackType.ACE_PRACTICE
        )
    }

    fun requestPersonalizedFeedback(feedbackInput: FeedbackInput?): Job {
        return requestFeedback(
            feedbackInput,
            FeedbackType.PERSONALIZED
        )
    }

    private fun requestFeedback(
        feedbackInput: FeedbackInput?,
        feedbackType: FeedbackType,
    ): Job {
        return viewModelScope.launch {
            // Resetting to null lets observers tell a new send from the previous result.
            _feedbackSubmitted.value = null
            // A missing input is sent as empty text, a 0 rating and not flagged. Any non-null
            // return counts as success.
            val feedbackSuccess = doorbellFetcher.submitFeedback(
                feedbackInput?.text ?: "",
                feedbackInput?.rating ?: 0f,
                feedbackType,
                feedbackInput?.isFlagged ?: false
            )
            _feedbackSubmitted.emit(feedbackSuccess != null)
        }
    }

    // Shows the feedback screen when the native page allows it, otherwise signals the close event
    private suspend fun onNativePageState() {
        // Online shows the feedback state and has the delegate show loading for it; offline emits
        // the close event instead.
        if (nativePage.isOnline()) {
            val state = StudyToolUiState.FeedbackState
            _state.value = state
            showLoading(state)
        } else {
            events.emit(true)
        }
    }

    /**
     * Called from the error branches of observeAttempts after the UI state is already set.
     */
    suspend fun handleError(cause: Throwable?) = practiceDelegate.handleError(cause)

    fun resetDelegate() = practiceDelegate.reset()

    /**
     * Called by addQuestion with the buffer snapshot once the expected count is reached.
     */
    suspend fun submitQuestions(questions: List<QuestionList>) =
        practiceDelegate.submitQuestions(questions)

    suspend fun showLoading(data: StudyToolUiState.FeedbackState) = practiceDelegate.showLoading(data)

    suspend fun handleAnswer(answerCorrect: Boolean) = practiceDelegate.handleAnswer(answerCorrect)

    suspend fun prepareStudyTools() = practiceDelegate.prepareStudyTools()

    /**
     * Clears the repository and resets the delegate when the view model is discarded.
     */
    override fun onCleared() {
        super.onCleared()
        studyToolRepository.clear()
        resetDelegate()
    }

}
