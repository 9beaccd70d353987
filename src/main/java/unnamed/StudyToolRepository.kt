package unnamed

import com.belrelor.android.app.assigned_screenv2.study_tool.network.HttpStreamingManager
import com.belrelor.android.app.assigned_screenv2.study_tool.network.StudyToolDataFlowManager
import com.belrelor.android.app.assigned_screenv2.study_tool.network.StudyToolDataMessage
import com.belrelor.android.app.assigned_screenv2.study_tool.network.StudyToolState
import com.belrelor.android.app.assigned_screenv2.study_tool.ui.StudyToolActivity.StudyToolsResourceData
import com.belrelor.android.app.repository.features.launchdarkly.FeatureFlags
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The study tool's questions: asks the streaming manager for a practice set (a page's or a course's
 * content, or recommended concepts), hands on its attempt states, and sends each picked answer back
 * to the practice session.
 */
class StudyToolRepository(
    private val dataFlowManager: StudyToolDataFlowManager,
    private val featureFlagService: FeatureFlagService,
    private val courseSessionController: CourseSessionController,
    private val okHttpClient: OkHttpClient,
) {
    fun attemptStates(): Flow<StudyToolState> = dataFlowManager.observeState()

    /** Starts a practice set; the questions arrive as attempt states. */
    suspend fun fetchQuestions(pageContent: StudyToolsResourceData) {
        dataFlowManager.connect()
        val questionCount = featureFlagService.get(FeatureFlags.acePracticeQuestionsNumber).toInt()
        val message = when (pageContent) {
            is StudyToolsResourceData.BaseCourseData -> StudyToolDataMessage.Course(
                pageContent.pageContent,
                courseSessionController.courseId ?: "",
                pageContent.lineageId,
                questionCount,
                1,
                questionCount,
                featureFlagService.get(FeatureFlags.enableAcePracticeHintsAndExplanations),
                if (featureFlagService.get(FeatureFlags.acePracticeV2)) StudyToolDataFlowManager.ApiVersion.V2
                else StudyToolDataFlowManager.ApiVersion.V1,
            )
            is StudyToolsResourceData.ReviewConcepts -> StudyToolDataMessage.ReviewConcepts(pageContent.recommendations, questionCount)
        }
        // The streaming manager reads the response on the calling thread.
        withContext(Dispatchers.IO) { dataFlowManager.sendMessage(message) }
    }

    /** Sends the answer picked for a question to the practice session it came from. */
    suspend fun submitAnswer(sessionId: String, questionId: String, answerId: String) {
        val body = Gson().toJson(listOf(AcePracticeSubmitAnswersRequestItem(answerId, questionId)))
        val url = HttpStreamingManager.Companion.QuestionEndpoint.STUDY_TOOLS.url.substringBeforeLast("/question") +
            "/session/$sessionId/answers"
        withContext(Dispatchers.IO) {
            okHttpClient.newCall(Request.Builder().url(url).post(body.toRequestBody()).build()).execute().close()
        }
    }

    /** Stops the streaming of the current set. */
    fun clear() = dataFlowManager.disconnect()
}
