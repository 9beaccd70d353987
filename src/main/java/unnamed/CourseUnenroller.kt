/*
 * Unenrolls courses after the user confirms, keeping the UI, the local store and related session
 * state consistent. Each course emitted on onUnenroll is shown in a confirmation dialog, and only
 * confirmed courses reach the server call. On success the course leaves the store and the
 * remaining courses drive the access and entitlement updates. Any failure is logged, reported and
 * shown in a snackbar, after which collection restarts so later requests are still handled.
 */
package unnamed

import com.belrelor.android.app.courses.models.Course
import com.belrelor.android.app.logging.LogDispatcher
import com.belrelor.android.app.util.metrics.MetricEvent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.retry

class CourseUnenroller(
    private val courseFetcher: CourseFetcher,
    private val jwtUpdater: CourseAccessManager,
    private val resourceProvider: ResourceProvider,
    private val courseSessionManager: CourseSessionManager,
    private val entitlementManager: EntitlementManager,
    private val cacheManager: CacheManager,
    private val onUnenroll: MutableSharedFlow<Course>,
    private val unenrollDialog: Requester<String, Boolean>,
    private val coursesStore: CoursesStore<Course>,
    private val loadingVisibility: MutableValue<Boolean>,
    private val listEnabled: MutableValue<Boolean>,
    private val showSnackbar: MutableSharedFlow<String>,
    private val metricManager: MetricManager
) : SuspendingStartable {

    override suspend fun start() {
        onUnenroll
            // Filtering on confirmation to unenroll
            .filter {
                unenrollDialog.request(it.details.name)
            }
            .mapLatest {
                loadingVisibility.value = true
                listEnabled.value = false
                try {
                    courseFetcher.unenrollFromCourse(it).await()
                    handleUnenrollSuccess(it)
                } finally {
                    // Runs on success, failure or cancellation, so the loading indicator and the
                    // disabled list are always reset.
                    loadingVisibility.value = false
                    listEnabled.value = true
                }
            }.retry {
                handleUnenrollFailure(it)
                true
            }.collect()
    }

    private suspend fun handleUnenrollFailure(error: Throwable) {
        LogDispatcher.warn(unenrollLogTag, "onDisenrollCourse : Failed to unenroll", error)
        val msg = resourceProvider.getString(StringIds.action_unable_to_unenroll)
        metricManager.reporter.report(MetricEvent.CourseUnenrollFail, null, error)
        showSnackbar.emit(msg)
    }

    private suspend fun handleUnenrollSuccess(course: Course) {
        metricManager.reporter.report(MetricEvent.CourseUnenrollSuccess, courseId = course.details.id)
        coursesStore.remove(course.details.id)
        // The store is read after the removal, so access is checked against the remaining courses
        // only.
        coursesStore.courses.value?.let { jwtUpdater.validateEnrolledCourses(it) }

        // End any course session corresponding to the course being unenrolled if applicable
        if (courseSessionManager.session?.course?.details?.id == course.details.id) {
            courseSessionManager.endSession()
        }

        val msg = resourceProvider.getString(StringIds.action_unenrolled_from_course)
        showSnackbar.emit(msg)
        coursesStore.courses.value?.let { entitlementManager.updateEntitlements(it) }
        cacheManager.remove(course.details.id)
    }
}

private const val unenrollLogTag = "CourseUnenroller"
