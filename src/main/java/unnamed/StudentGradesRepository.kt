/*
 * Fetches gradebook data for a student or course through the injected API service, with one
 * suspend method per endpoint, returning either one field of the response or the whole response.
 * Every method has the same shape: call the service, and on any Exception send an error report to
 * the metric manager's reporter under the Gradebook subject with a title and a small attribute
 * map, then rethrow so the caller still sees the failure. The repository keeps no state between
 * calls, so its methods can be called in any order. Item-id lists go out as one comma-joined
 * string.
 */
package unnamed

import com.belrelor.android.app.gradebook.models.GradebookFeedback
import com.belrelor.android.app.util.metrics.Subject

class StudentGradesRepository(private val apiService: StudentGradesApi, private val metricManager: MetricManager) {

    suspend fun loadGradeDetails(studentId: String, itemIds: List<String>): Map<String, GradebookItem> =
        try {
            // Ids are joined without spaces, so [a, b] is sent as a,b, and only the items map of
            // the response is returned.
            apiService.getStudentAnswers(studentId = studentId, itemIds = itemIds.joinToString(",")).items
        } catch (e: Exception) {
            metricManager.reporter.reportError(
                title = "grade details failed to load",
                subject = Subject.Gradebook,
                mutableMapOf("grade_type" to "grade_details"),
                throwable = e
            )

            // Rethrowing keeps this a pure reporting wrapper: the error still propagates, and
            // nothing is returned or cached on failure.
            throw e
        }

    suspend fun loadClassFeedback(itemIds: List<String>): Map<String, GradebookFeedback> =
        try {
            apiService.getClassFeedback(itemIds.joinToString(",")).feedbackMap
        } catch (e: Exception) {
            // Unlike grade details, the attributes here hold the joined ids themselves instead of
            // a grade type.
            metricManager.reporter.reportError(
                title = "class feedback failed to load",
                subject = Subject.Gradebook,
                mutableMapOf("item_ids" to itemIds.joinToString(",")),
                throwable = e
            )

            throw e
        }

    suspend fun loadGeneralFeedback(itemIds: List<String>): Map<String, GradebookFeedback> =
        try {
            apiService.getGeneralFeedback(itemIds.joinToString(",")).feedbackMap
        } catch (e: Exception) {
            metricManager.reporter.reportError(
                title = "general feedback failed to load",
                subject = Subject.Gradebook,
                mutableMapOf("item_ids" to itemIds.joinToString(",")),
                throwable = e
            )

            throw e
        }

    suspend fun loadManualGradeEntries(courseId: String): Map<String, ItemWeight> =
        try {
            // Only the weights map of the released manual entry response is returned.
            apiService.getReleasedManualEntry(courseId = courseId).weights
        } catch (e: Exception) {
            metricManager.reporter.reportError(
                title = "manual grade entries failed to load",
                subject = Subject.Gradebook,
                mutableMapOf("grade_type" to "manual_grade_entries"),
                throwable = e
            )

            throw e
        }

    /**
     * Paging values pass straight through, and the caller keeps track of limit, offset and the
     * pagination parent between pages.
     */
    suspend fun loadOpenGradeables(
        courseId: String,
        studentId: String,
        limit: Int,
        offset: Int,
        paginationParent: String?
    ): OpenGradeableItemsResponse =
        try {
            apiService.getOpenGradeableItems(
                courseId = courseId,
                studentId = studentId,
                limit = limit,
                offset = offset,
                paginationParent = paginationParent
            )
        } catch (e: Exception) {
            metricManager.reporter.reportError(
                title = "open grades failed to load",
                subject = Subject.Gradebook,
                mutableMapOf<String, Any>(
                    "grade_type" to "open_gradeable_items",
                    "limit" to limit,
                    "offset" to offset
                ).apply {
                    // The pagination parent is added only when present, so a first page with null
                    // reports just the grade type, limit and offset, and the map is typed Any so
                    // it can hold the Int values.
                    paginationParent?.let { put("pagination_parent", it) }
                },
                throwable = e
            )

            throw e
        }

    /**
     * Mirrors loadOpenGradeables against the closed-items endpoint, with its own title and grade
     * type so the two failures stay distinct in reports.
     */
    suspend fun loadClosedGradeables(
        courseId: String,
        studentId: String,
        limit: Int,
        offset: Int,
        paginationParent: String?
    ): ClosedGradeableItemsResponse =
        try {
            apiService.getClosedGradeableItems(
                courseId = courseId,
                studentId = studentId,
                limit = limit,
                offset = offset,
                paginationParent = paginationParent
            )
        } catch (e: Exception) {
            metricManager.reporter.reportError(
                title = "closed grades failed to load",
                subject = Subject.Gradebook,
                mutableMapOf<String, Any>(
                    "grade_type" to "closed_gradeable_items",
                    "limit" to limit,
                    "offset" to offset
                ).apply {
                    paginationParent?.let { put("pagination_parent", it) }
                },
                throwable = e
            )

            throw e
        }

    suspend fun loadGradeTotals(
        courseId: String,
        studentId: String,
    ): GradeableTotalsResponse =
        try {
            // Returns the whole response, like the paged loaders, instead of one field of it.
            apiService.getGradeableTotals(courseId = courseId, studentId = studentId)
        } catch (e: Exception) {
            metricManager.reporter.reportError(
                title = "grade totals failed to load",
                subject = Subject.Gradebook,
                mutableMapOf("grade_type" to "grade_totals"),
                throwable = e
            )

            throw e
        }
}
