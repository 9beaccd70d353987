/*
 * Compares an old and a new snapshot, either of which may be null. It reports only transitions
 * between having and not having a user id or a course id. Exits and entries are separate calls, so
 * the caller chooses which to report.
 */
package unnamed

import com.belrelor.android.app.util.metrics.MetricEvent

/**
 * Reports login, logout, course enter and course exit events from the change between two
 * [SessionMetrics] snapshots.
 */
open class SessionMetricsReporter(private val reporter: MetricReporter) {
    open fun reportExits(oldMetrics: SessionMetrics?, newMetrics: SessionMetrics?) {
        val oldUser = oldMetrics?.user?.userId
        val newUser = newMetrics?.user?.userId
        // A null snapshot counts as no user. Switching directly from one user id to another
        // reports nothing.
        if (oldUser != null && newUser == null) {
            reporter.report(MetricEvent.AccountLogout, userId = oldUser)
        }

        val oldCourseId = oldMetrics?.course?.courseId
        val newCourseId = newMetrics?.course?.courseId
        if (oldCourseId != null && newCourseId == null) {
            reporter.report(MetricEvent.CourseExit, userId = oldCourseId)
        }
    }

    open fun reportEntries(oldMetrics: SessionMetrics?, newMetrics: SessionMetrics?) {
        val oldUser = oldMetrics?.user?.userId
        val newUser = newMetrics?.user?.userId
        // Mirrors the exit check: it fires only when the id goes from null to present, so a change
        // between two non-null ids is not reported.
        if (oldUser == null && newUser != null) {
            reporter.report(MetricEvent.AccountLogin, userId = newUser)
        }

        val oldCourseId = oldMetrics?.course?.courseId
        val newCourseId = newMetrics?.course?.courseId
        if (oldCourseId == null && newCourseId != null) {
            reporter.report(MetricEvent.CourseEnter, userId = newCourseId)
        }
    }
}
