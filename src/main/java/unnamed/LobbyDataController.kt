/*
 * Loads enrolled courses and textbooks into their stores once when started, then loads both again
 * each time the pull-to-refresh or retry flow emits. Each load shows the loading flag, runs both
 * fetches in parallel, and writes a localized message to the matching error flow when one fails.
 * Pull-to-refresh also reports a metric and calls airshipWrapper.refresh before loading. start
 * suspends for as long as the merged flow is collected.
 */
package unnamed

import com.belrelor.android.app.courses.models.Course
import com.belrelor.android.app.logging.LogDispatcher
import com.belrelor.android.app.repository.textbooks.model.Textbook
import com.belrelor.android.app.util.metrics.MetricEvent
import com.belrelor.android.app.util.metrics.Subject
import java.util.concurrent.CancellationException
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.retry
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope

class LobbyDataController(
    private val coursesLoader: EnrolledCoursesLoader,
    private val fetchTextbooks: TextbookFetcher,
    private val metricManager: MetricManager,
    private val resourceProvider: ResourceProvider,
    private val onPullToRefresh: MutableSharedFlow<Any>,
    private val onRetry: MutableSharedFlow<Any>,
    private val loadingVisibility: MutableStateFlow<Boolean>,
    private val coursesStore: CoursesStore<Course>,
    private val textbooksStore: CoursesStore<Textbook>,
    private val courseErrorText: MutableStateFlow<String?>,
    private val textbookErrorText: MutableStateFlow<String?>,
    private val hasLoaded: MutableStateFlow<Boolean>,
    private val airshipWrapper: AirshipWrapper
) : SuspendingStartable {
    /**
     * Collection of the two triggers begins only after the first loadAll has finished.
     */
    override suspend fun start() {
        loadAll()
        merge(onPullToRefresh.onEach {
            metricManager.reporter.report(MetricEvent.LobbyPullToRefresh)
            airshipWrapper.refresh()
        }, onRetry)
            .onEach {
                loadAll()
            }
            .retry { true }
            .buffer(0, BufferOverflow.DROP_LATEST)
            .collect()
    }

    /**
     * The type string appears in both the log line and the metric message, and the text comes from
     * the given string resource.
     */
    private fun logAndShowLoadError(
        e: Throwable,
        type: String,
        messageRes: Int,
        errorText: MutableStateFlow<String?>
    ) {
        LogDispatcher.warn(LOBBY_TAG, "refresh : Failed to load $type", e)
        metricManager.reporter
            .reportError(
                "problem loading $type list",
                Subject.Lobby,
                null,
                e
            )
        errorText.value =
            resourceProvider.getString(
                messageRes
            )
    }

    private suspend fun loadAll() {
        loadingVisibility.value = true
        // supervisorScope lets one fetch fail without cancelling the other, and it returns only
        // after both children finish.
        supervisorScope {
            launch {
                try {
                    // Clears the earlier failure's message before fetching, so a successful retry
                    // leaves no stale error.
                    courseErrorText.value = null
                    // replace runs only after the fetch returns, so on failure the store keeps its
                    // previous contents.
                    coursesStore.replace(coursesLoader.fetchEnrolledCourses())
                } catch (e: CancellationException) {
                    // Rethrown so the catch for Exception below does not swallow cancellation.
                    throw e
                } catch (e: Exception) {
                    logAndShowLoadError(e, "courses", StringIds.problem_loading_course_list, courseErrorText)
                }
            }
            launch {
                try {
                    textbookErrorText.value = null
                    textbooksStore.replace(fetchTextbooks.fetch())
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    logAndShowLoadError(e, "textbooks", StringIds.problem_loading_textbook_list, textbookErrorText)
                }
            }
        }
        // Set even when both fetches failed, because errors are caught inside the children.
        hasLoaded.value = true
        loadingVisibility.value = false
    }
}

private val LOBBY_TAG = "LobbyDataController".log()
