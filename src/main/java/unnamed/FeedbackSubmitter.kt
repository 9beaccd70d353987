/*
 * Sends user feedback with session, course and device details to the submit API, and returns the
 * response body, or null if anything fails.
 */
package unnamed

import android.os.Build
import com.fullstory.FS
import com.belrelor.android.app.doorbell.network.FeedbackType
import kotlinx.coroutines.withContext

class FeedbackSubmitter(
    private val apiService: ApplicationSubmitApi,
    private val courseSessionManager: CourseSessionController,
    private val sessionManager: SessionManager,
    private val metricManager: MetricManager
) {

    suspend fun submitFeedback(
        message: String,
        rating: Float,
        tag: FeedbackType,
        furtherDiscussionAllowed: Boolean = false
    ): String? {
        // Missing email, name, course id or user id become empty strings and a blank message
        // becomes "N/A", so those request fields are never null.
        val req = DoorbellRequest(
            sessionManager.currentSession()?.user()?.baseDetails()?.email() ?: "",
            if (message.isBlank()) "N/A" else message,
            sessionManager.currentSession()?.user()?.baseDetails()?.name() ?: "",
            DoorbellProperties(
                courseSessionManager.courseId() ?: "",
                sessionManager.userId() ?: "",
                furtherDiscussionAllowed,
                Build.MODEL,
                "8.67.0",
                FS.getCurrentSessionURL()
            ),
            listOf(tag.value),
            rating
        )
        // The network call runs on the IO dispatcher; any exception is reported to metricManager
        // and turns into a null result instead of propagating.
        return withContext(AppDispatchers.io()) {
            try {
                val res = apiService.submitApplication("YOUR_APP_ID", "YOUR_API_KEY", req)
                // An unsuccessful response is turned into an exception carrying the error body
                // text, so it goes through the same catch and reporting path.
                if (res.isSuccessful()) res.body() else throw Exception("Feedback submission failed: ${res.errorBody()?.string()}")
            } catch (ex: Exception) {
                metricManager.reportException(ex)
                null
            }
        }
    }
}
