/*
 * Keeps one timestamp per course session under a key built from the session id. saveCreatedAt
 * writes it as an ISO instant, so only the UTC instant is kept and not the zone. createdAt reads
 * it back through parseIsoDate, and clear removes it.
 */
package unnamed

import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

class ReviewConceptPrefs(
    private val store: PreferenceStore,
    private val courseSessionManager: CourseSessionController,
    private val metricManager: MetricManager
) {
    /**
     * With no session id, each read of this property reports an ErrorEvent and falls back to an
     * empty id.
     */
    private val courseSessionId
        get() = courseSessionManager.sessionId ?: "".also {
            metricManager.report(ErrorEvent())
        }

    private val reviewConceptKey
        get() = "review_concept_for_course_$courseSessionId"

    fun clear() {
        store.remove(reviewConceptKey)
    }

    val createdAt: ZonedDateTime?
        get() = store.getString(reviewConceptKey, null)?.let { parseIsoDate(it) }

    fun saveCreatedAt(createAt: ZonedDateTime) {
        store.putString(reviewConceptKey, DateTimeFormatter.ISO_INSTANT.format(createAt))
    }
}
