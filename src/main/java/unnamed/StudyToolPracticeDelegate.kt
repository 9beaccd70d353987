package unnamed

import com.belrelor.android.app.assigned_screenv2.study_tool.network.QuestionList
import com.belrelor.android.app.assigned_screenv2.study_tool.ui.StudyToolActivity.StudyToolsResourceData
import com.belrelor.android.app.assigned_screenv2.study_tool.ui.StudyToolUiState
import com.belrelor.android.app.repository.features.launchdarkly.FeatureFlags
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The practice side of the study tool screen: keeps the score of the current set, reports its
 * errors, and clears the practice tab's badge once the recommended concepts have been practised.
 */
class StudyToolPracticeDelegate(
    private val pageContent: StudyToolsResourceData,
    private val metricManager: MetricManager,
    private val featureFlagService: FeatureFlagService,
    private val practiceTabBadge: MutableStateFlow<Boolean?>,
) {
    var answeredCount = 0
        private set
    var correctCount = 0
        private set

    /** A new set starts with an empty score. */
    suspend fun prepareStudyTools() = reset()

    suspend fun handleAnswer(answerCorrect: Boolean) {
        answeredCount++
        if (answerCorrect) correctCount++
    }

    /** The set is done: practised recommendations are no longer news on the practice tab. */
    suspend fun submitQuestions(questions: List<QuestionList>) {
        if (pageContent is StudyToolsResourceData.ReviewConcepts && featureFlagService.get(FeatureFlags.acePersonalization)) {
            practiceTabBadge.value = false
        }
    }

    /** The feedback screen is shown: the set's score is final. */
    suspend fun showLoading(data: StudyToolUiState.FeedbackState) {}

    suspend fun handleError(cause: Throwable?) {
        if (cause != null) metricManager.report(cause)
    }

    fun reset() {
        answeredCount = 0
        correctCount = 0
    }
}
