/*
 * Builds a FeedbackSubmitter, passing metricManager last, after the course session and session
 * managers.
 */
package unnamed

class RepositoryModule {

    fun createFeedbackSubmitter(apiService: ApplicationSubmitApi, metricManager: MetricManager, courseSessionManager: CourseSessionController, sessionManager: SessionManager): FeedbackSubmitter {
        return FeedbackSubmitter(apiService, courseSessionManager, sessionManager, metricManager)
    }
}
