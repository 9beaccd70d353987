/*
 * Loads a student's grades in pages and stores them in the gradebook view model. Each public
 * method reads the course and student IDs first, then launches work on its own Job with a handler
 * that cancels that job and passes any failure to showError. The suspend call therefore returns
 * once the work is launched, not when loading finishes. loadPartition fetches one page of open or
 * closed gradeables, fetches their details, weights and feedback in parallel, and merges the
 * result into any partition already held. Results are stored under "closedGrades", "openGrades" or
 * a pagination parent.
 */
package unnamed

import com.belrelor.android.app.gradebook.models.GradebookFeedback
import com.belrelor.android.app.gradebook.models.ManualEntryItem
import com.belrelor.android.app.gradebook.models.ModuleItemDetails
import com.belrelor.android.app.gradebook.models.StudentGradebookPartition
import com.belrelor.android.app.util.metrics.Subject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class GradebookLoader(
    private val fetcher: StudentGradesRepository,
    private val gradebookState: GradebookViewModel,
    private val sessionManager: SessionManager,
    private val courseSessionManager: CourseSessionManager,
    private val coursePropertiesManager: CoursePropertiesManager,
    private val metricManager: MetricManager,
    private val dispatcher: IoDispatcher
) {

    // Loads the next page of a partition and merges it into the already loaded one, if any.
    private fun loadPartition(
        scope: CoroutineScope,
        courseId: String,
        studentId: String,
        isClosed: Boolean,
        paginationParent: String?,
        existingPartition: StudentGradebookPartition?
    ): Deferred<StudentGradebookPartition> = scope.async {
        // With no stored partition, loading starts at offset 0; otherwise it continues from the
        // stored page, e.g. nextOffset 15 requests items from 15 onward, with PAGE_SIZE 15.
        val currentOffset = existingPartition?.page?.nextOffset ?: 0

        // The page is awaited at once because its item keys decide what the later requests ask
        // for.
        val partitionItems = async {
            if (isClosed) {
                fetcher.loadClosedGradeables(
                    courseId = courseId,
                    studentId = studentId,
                    pageSize = PAGE_SIZE,
                    offset = currentOffset,
                    paginationParent = paginationParent
                )
            } else {
                fetcher.loadOpenGradeables(
                    courseId = courseId,
                    studentId = studentId,
                    pageSize = PAGE_SIZE,
                    offset = currentOffset,
                    paginationParent = paginationParent
                )
            }
        }.await()

        // Only the IDs on this new page are queried below, so earlier pages are not fetched again.
        val gradeableIds = partitionItems.items.keys.toList()

        val itemDetails: Map<String, ModuleItemDetails>
        val itemWeights: Map<String, ManualEntryItem>
        val feedback: Map<String, GradebookFeedback>
        val feedbackAll: Map<String, GradebookFeedback>

        if (gradeableIds.isEmpty()) {
            itemDetails = emptyMap()
            // On an empty page the stored weights are kept, so the merged partition does not lose
            // them.
            itemWeights = existingPartition?.itemWeights ?: emptyMap()
            feedback = emptyMap()
            feedbackAll = emptyMap()
        } else {
            // The four lookups below run concurrently in this scope; a failure in any one fails
            // the whole partition.
            val itemsAsync = async {
                fetcher.loadGradeDetails(
                    studentId = studentId,
                    gradeableIds = gradeableIds
                )
            }

            val weightsAsync = async {
                // A stored weights map is reused, so manual grade entries are fetched only when no
                // partition was passed in.
                existingPartition?.itemWeights ?: fetcher.loadManualGradeEntries(
                    courseId = courseId
                )
            }

            // Feedback is only fetched for closed grades
            val feedbackAsync = async {
                if (isClosed) {
                    fetcher.loadGeneralFeedback(gradeableIds)
                } else {
                    emptyMap()
                }
            }

            val feedbackAllAsync = async {
                if (isClosed) {
                    fetcher.loadFeedbackDetails(gradeableIds)
                } else {
                    emptyMap()
                }
            }

            itemDetails = itemsAsync.await()
            itemWeights = weightsAsync.await()
            feedback = feedbackAsync.await()
            feedbackAll = feedbackAllAsync.await()
        }

        // Maps are merged with plus, so for a key in both maps the new page's value replaces the
        // stored one. The page keeps the new page's fields, such as nextOffset, with its items
        // appended to the earlier ones.
        return@async StudentGradebookPartition(
            page = if (existingPartition == null) partitionItems else
                partitionItems.copy(items = existingPartition.page.items + partitionItems.items),
            items = (existingPartition?.items ?: emptyMap()) + itemDetails,
            itemWeights = itemWeights,
            feedback = (existingPartition?.feedback ?: emptyMap()) + feedback,
            feedbackAll = (existingPartition?.feedbackAll ?: emptyMap()) + feedbackAll
        )
    }

    /**
     * Evaluated on every access; with no course session it reports the error to metrics and
     * throws.
     */
    private val courseId: String
        get() = courseSessionManager.sessionId ?: run {
            metricManager.reporter.reportError(
                "unable to fetch grades; course ID is null",
                Subject.Gradebook
            )
            throw IllegalArgumentException("course ID is null")
        }

    private val studentId: String
        get() = sessionManager.currentUserId ?: run {
            metricManager.reporter.reportError(
                "unable to fetch grades; student ID is null",
                Subject.Gradebook
            )
            throw IllegalArgumentException("student ID is null")
        }

    suspend fun loadGradebook(
        isRefresh: Boolean,
        isClosedPartition: Boolean,
        paginationParent: String?
    ) {
        // The IDs are read before anything is launched, so a missing ID throws to the caller
        // instead of reaching the exception handler.
        val courseId = courseId
        val studentId = studentId

        val job = Job()
        // Cancels the load and hands the failure to the gradebook state
        val jobExceptionHandler = CoroutineExceptionHandler { _, exception ->
            job.cancel()
            gradebookState.showError(exception)
        }
        // The new Job is not a child of the caller's job, so this load is not tied to the caller's
        // lifetime.
        val context = dispatcher + job + jobExceptionHandler
        val scope = CoroutineScope(context)
        scope.launch {
            gradebookState.showLoading()
            // Without a pagination parent, the partition is keyed by whether it holds open or
            // closed grades.
            val partitionId = paginationParent ?: if (isClosedPartition) "closedGrades" else "openGrades"
            // When isRefresh is true no stored partition is passed, so loading restarts at offset
            // 0 and replaces the stored partition instead of appending to it.
            val loadPartition = loadPartition(
                scope = this,
                courseId = courseId,
                studentId = studentId,
                isClosed = isClosedPartition,
                paginationParent = paginationParent,
                existingPartition = if (isRefresh) null else gradebookState.partitions.value[partitionId]
            )

            // showEmpty runs only after this store succeeds; on a failure the handler calls
            // showError instead.
            gradebookState.putPartition(partitionId, loadPartition.await())

            gradebookState.showEmpty()
        }
    }

    suspend fun refreshGrades(isRefresh: Boolean) {
        val courseId = courseId
        val studentId = studentId

        val job = Job()
        // Cancels the load and hands the failure to the gradebook state
        val jobExceptionHandler = CoroutineExceptionHandler { _, exception ->
            job.cancel()
            gradebookState.showError(exception)
        }
        val context = dispatcher + job + jobExceptionHandler
        val scope = CoroutineScope(context)
        scope.launch {
            // Course properties load before showLoading, and a failure here stops both partitions
            // from loading.
            coursePropertiesManager.loadCourseProperties(courseId)

            gradebookState.showLoading()

            // Here isRefresh has the opposite effect from loadGradebook: true passes the stored
            // partition so the next page is appended, and false starts from offset 0.
            val closed = loadPartition(
                scope = this,
                courseId = courseId,
                studentId = studentId,
                isClosed = true,
                paginationParent = null,
                existingPartition = if (isRefresh) gradebookState.partitions.value["closedGrades"] else null
            )

            val open = loadPartition(
                scope = this,
                courseId = courseId,
                studentId = studentId,
                isClosed = false,
                paginationParent = null,
                existingPartition = if (isRefresh) gradebookState.partitions.value["openGrades"] else null
            )

            // Both partitions and the totals are requested concurrently; with isRefresh the stored
            // totals are reused unchanged.
            val totals = async {
                if (isRefresh) gradebookState.gradebookTotals.value else {
                    fetcher.loadGradeTotals(courseId, studentId)
                }
            }

            val closedPartition = closed.await()
            val openPartition = open.await()

            val totalsValue = totals.await()

            // Nothing is written until all three results arrive, so a failure in any of them
            // leaves the stored partitions and totals as they were.
            gradebookState.putPartition("closedGrades", closedPartition)
            gradebookState.putPartition("openGrades", openPartition)
            gradebookState.setGradebookTotals(totalsValue)

            gradebookState.showEmpty()
        }
    }

    companion object {
        /**
         * Number of gradeables requested per page.
         */
        private const val PAGE_SIZE = 15
    }
}
