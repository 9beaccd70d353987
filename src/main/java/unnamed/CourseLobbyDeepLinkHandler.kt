/*
 * Drives a course deep link through the course lobby. Once the deep link state holds a course, it
 * navigates there. While the link carries only a join code, it either finds an enrolled course
 * with that code or hands the code off for enrollment. Enrollment results then fill in the course
 * or drop the link. start runs three collectors in one coroutineScope, and they pass work to each
 * other through the repository's deep link state and selected id: a write by one collector
 * re-triggers the others.
 */
package unnamed

import com.belrelor.android.app.content_spaces.ContentSpace
import com.belrelor.android.app.course_lobby.CourseListState
import com.belrelor.android.app.deeplinking.DeepLinkState
import com.belrelor.android.app.logging.LogDispatcher
import com.belrelor.android.app.util.metrics.MetricEvent
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

class CourseLobbyDeepLinkHandler constructor(
    private val courseListState: StateFlow<CourseListState>,
    private val deeplinkRepository: DeepLinkStateStore,
    private val onResume: MutableSharedFlow<Any>,
    private val navigation: CourseNavigator,
    private val showSnackbar: MutableSharedFlow<String?>,
    private val metricReporter: MetricReporter
) : AbstractDeepLinkHandler() {

    override val deepLinkName: String = "course"
    override val logger: DeepLinkStateStore get() = deeplinkRepository
    override val analytics: MetricReporter get() = metricReporter
    override val errorChannel: MutableSharedFlow<String?> get() = showSnackbar

    /**
     * Suspends until every launched collector completes or the caller is cancelled, because
     * coroutineScope waits for its children.
     */
    override suspend fun start() {
        deeplinkRepository.deepLinkState.let { deepLinkState ->
            deeplinkRepository.selectedId.let { enrolledCourseJoinCode ->
                coroutineScope {
                    // setup course navigation
                    deepLinkState.distinctUntilChangedBy { it?.course }
                        .onEach {
                            // Navigation fires once per distinct course value: a repeated emission
                            // of the same course is dropped, but clearing the link and setting a
                            // course again navigates again.
                            if (it?.course != null) {
                                LogDispatcher.debug(TAG, "navigating to linked course with id: ${it.course.baseDetails.id}")
                                metricReporter.report(MetricEvent.DeepLinkNavigate, mutableMapOf("course_id" to it.course.baseDetails.id))
                                navigation.navigate(it.course)
                            }
                        }.launchIn(this)

                    // update deep link state with course
                    combine(courseListState,
                            deepLinkState,
                            onResume.onStart { emit(Unit) }, // start block forces generation of object
                            enrolledCourseJoinCode) { courseList, deepLink, resume, enrollCourseJoinCode ->
                        TempCourseLobbyDeepLinkState(courseList, deepLink, resume, enrollCourseJoinCode)
                    }.filter {
                        // Passes only when courses have loaded, a link is pending, no course is
                        // resolved yet, no join code awaits enrollment and the space is not
                        // MY_LIBRARY. The join code check stops one code being requested twice
                        // while enrollment is pending. onStart emits Unit so combine can produce a
                        // value before any resume event, and each later resume re-runs this check.
                        it.courseListState.courses != null &&
                                it.deepLink != null &&
                                it.deepLink.course == null &&
                                it.enrollCourseJoinCode == null &&
                                it.deepLink.contentSpace != ContentSpace.MY_LIBRARY
                    }.onEach {
                        // Example: with courseCode ABC and a loaded course whose joinCode is ABC,
                        // that course is written into the link and the navigation collector picks
                        // it up. With no match, selectId(ABC) sets the pending code, which keeps
                        // this filter closed until the code is cleared.
                        it.courseListState.courses!!.firstOrNull { course ->
                            course.baseDetails.joinCode == it.deepLink!!.courseCode
                        }?.let { course ->
                            LogDispatcher.debug(TAG, "already enrolled into course with id: ${course.baseDetails.id}")
                            deeplinkRepository.updateDeepLinkState(it.deepLink!!.copy(course = course))
                        } ?: run {
                            LogDispatcher.debug(TAG, "asking view to enrol into course with join code: ${it.deepLink!!.courseCode}")
                            deeplinkRepository.selectId(it.deepLink!!.courseCode)
                        }
                    }.launchIn(this)

                    // resolve deep link results
                    deeplinkRepository.deepLinkResults.onEach { result ->
                        if (result.isCancelled) {
                            // A cancelled enrollment drops the whole link.
                            deeplinkRepository.updateDeepLinkState(null)
                        } else {
                            val course = result.course
                            if (course != null) {
                                LogDispatcher.debug(TAG, "enrolled successfully in course with join code: ${course.baseDetails.joinCode}")
                                // Reads the state at this moment, so a link cleared in the
                                // meantime stays null and nothing navigates.
                                deeplinkRepository.updateDeepLinkState(deeplinkRepository.deepLinkState.value?.copy(course = course))
                            } else {
                                val joinCode = deepLinkState.value?.courseCode.orEmpty()
                                LogDispatcher.debug(TAG, "enrollment attempt failed, join code: $joinCode, resetting deep link state to null")
                                // The url, join code and item id come from the link before it is
                                // reset below, so this report must stay ahead of
                                // updateDeepLinkState(null).
                                metricReporter.report(MetricEvent.DeepLinkViewFail, mutableMapOf(
                                                "url" to deepLinkState.value?.url.orEmpty(),
                                                "join_code" to joinCode,
                                                "item_id" to deepLinkState.value?.itemId.orEmpty(),
                                                "error" to "course not found"))
                                deeplinkRepository.updateDeepLinkState(null)
                            }
                        }
                        // Runs after every result, whether success, failure or cancel, and reopens
                        // the filter above for the next link.
                        deeplinkRepository.selectId(null) // clear the pending join code
                    }.launchIn(this)
                }
            }
        }
    }

    companion object {
        private val TAG = CourseLobbyDeepLinkHandler::class.java.simpleName
    }

    /**
     * Holds one combined snapshot. resume is kept so each resume emission yields a new value and
     * re-runs the filter.
     */
    private data class TempCourseLobbyDeepLinkState(val courseListState: CourseListState, val deepLink: DeepLinkState?, val resume: Any, val enrollCourseJoinCode: String?)
}
