package unnamed

/**
 * Implementation of [StartableComponent] that listens for changes in the current course session
 * (via [CourseSessionManager]) and updates the course-specific metrics flow.
 *
 * @property courseSessionManager - Manages the state of the user's current course session.
 * @property orgMetricsFlow - Flow for org-wide metrics.
 * @property flow - Flow for course-specific metrics. This flow is computed based on the current
 * course session and org-wide metrics.
 * @property dispatcher - Dispatcher used for collecting the course session flow.
 * @property metricIdUtil - Utility class for generating metric IDs.
 */
internal open class CourseSessionMetrics(
    private val courseSessionManager: CourseSessionManager,
    private val orgMetricsFlow: ValueFlow<OrgMetrics>,
    private val flow: ValueFlow<CourseMetrics?>,
    private val dispatcher: IoDispatcher,
    private val metricIdUtil: MetricIdUtil,
) : StartableComponent {

    /**
     * A null session sets the flow to null. The org metrics are read once per session emission, so
     * a later org metrics change does not alter the metric id until the next session arrives.
     */
    private fun updateCourseSession(courseSession: ActiveCourseSession?) {
        val metrics = courseSession?.let {
            CourseMetrics(
                metricIdUtil.createMetricId(orgMetricsFlow.value, courseSession),
                courseSession.course.details.name,
                courseSession.course.details.publicCode,
            )
        }

        flow.value = metrics
    }

    /**
     * This suspends for as long as the session flow is collected on dispatcher. Each emission
     * overwrites flow.
     */
    override suspend fun start() {
        withDispatcher(dispatcher) {
            courseSessionManager.courseSessionFlow().collect {
                updateCourseSession(it)
            }
        }
    }
}
