/*
 * Turns deep-link state into textbook navigation through two collectors that run together. The
 * first navigates, logs and reports a metric whenever the stored deep link carries a resolved
 * textbook. The second combines the textbook list, the deep-link state and resume events. It
 * resolves My Library links that have no textbook yet by matching the link's course code against
 * each textbook's public code, then writes the match back to the store, which feeds the first
 * collector.
 */
package unnamed

import com.belrelor.android.app.content_spaces.ContentSpace
import com.belrelor.android.app.deeplinking.DeepLinkState
import com.belrelor.android.app.logging.LogDispatcher
import com.belrelor.android.app.util.metrics.MetricEvent
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

@Suppress("MemberVisibilityCanBePrivate")
class TextbookDeepLinkHandler(
    private val textbookListState: StateFlow<TextbookListState>,
    private val deeplinkRepository: DeepLinkStateStore,
    private val onResume: MutableSharedFlow<Any>,
    private val navigation: CourseNavigator,
    private val showSnackbar: MutableSharedFlow<String?>,
    private val resourceProvider: ResourceProvider,
    private val metricReporter: MetricReporter,
) : AbstractDeepLinkHandler() {

    override val deepLinkName: String = "textbook"
    /**
     * These base-class hooks are backed by the constructor's store, reporter and snackbar flow.
     */
    override val logger: DeepLinkStateStore get() = deeplinkRepository
    override val analytics: MetricReporter get() = metricReporter
    override val errorChannel: MutableSharedFlow<String?> get() = showSnackbar

    /**
     * coroutineScope returns only after both launched collectors finish, or when the calling
     * coroutine is cancelled.
     */
    override suspend fun start() {
        coroutineScope {
            // Passes a state on only when its itemId or textbook differs from the previous one, so
            // a repeated identical state does not navigate twice.
            deeplinkRepository.deepLinkState
                .distinctUntilChanged(::isSameCourse)
                .mapNotNull { state -> state?.textbook }
                .onEach { textbook ->
                    LogDispatcher.debug(TAG, "navigating to linked textbook with id: ${textbook.courseId}")
                    metricReporter.report(
                        MetricEvent.DeepLinkNavigate,
                        mutableMapOf("course_id" to textbook.courseId)
                    )
                    navigation.navigateToTextbook(textbook)
                }
                .launchIn(this)

            // combine waits for every source to emit once, so onStart seeds the resume flow; each
            // later resume re-runs the match against the current list.
            val textbookStateFlow = combine(
                textbookListState,
                deeplinkRepository.deepLinkState,
                onResume.onStart { emit(Unit) },
                ::TempLibraryDeepLinkState
            )

            textbookStateFlow
                .filter { textbookState ->
                    textbookState.textbookListState.textbooks != null &&
                            textbookState.deepLink != null &&
                            textbookState.deepLink.textbook == null &&
                            textbookState.deepLink.contentSpace == ContentSpace.MY_LIBRARY
                }
                .onEach { value ->
                    val textbooks = value.textbookListState.textbooks!!
                    val deepLink = value.deepLink!!
                    // if the link doesn't have a course code we can't do anything
                    if (deepLink.courseCode == null) {
                        // Clearing the state drops the link so it is not retried.
                        deeplinkRepository.updateDeepLinkState(null)
                        return@onEach
                    }
                    // try to find the matching textbook & navigate if we can find a match
                    val previewEnabledTextbook = textbooks.firstOrNull { it.publicCode == deepLink.courseCode }
                    // a match was found!
                    if (previewEnabledTextbook != null) {
                        LogDispatcher.debug(TAG, "enrolled in textbook with id: ${previewEnabledTextbook.courseId}")
                        // A non-null textbook makes isSameCourse see a change, so the first
                        // collector navigates.
                        deeplinkRepository.updateDeepLinkState(deepLink.copy(textbook = previewEnabledTextbook))
                    } else { // no match found
                        LogDispatcher.debug(TAG, "no active textbook found with code: ${deepLink.courseCode}")
                        val notFoundMessage = resourceProvider.getString(StringIds.deep_link_textbook_not_found)
                        handleNotFound(deepLink, notFoundMessage)
                    }
                }
                .launchIn(this)
        }
    }

    /**
     * For example, two states with equal itemId and both textbooks null count as the same.
     */
    private fun isSameCourse(state1: DeepLinkState?, state2: DeepLinkState?): Boolean {
        val id1 = state1?.itemId
        val id2 = state2?.itemId
        val textbook1 = state1?.textbook
        val textbook2 = state2?.textbook
        return id1 == id2 && textbook1 == textbook2
    }

    companion object {
        val TAG: String = TextbookDeepLinkHandler::class.java.simpleName
    }

    /**
     * resume is kept only so combine can take three flows; its value is never read.
     */
    private data class TempLibraryDeepLinkState(
        val textbookListState: TextbookListState,
        val deepLink: DeepLinkState?,
        val resume: Any
    )
}
