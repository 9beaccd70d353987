/*
 * Turns each slide thread event into a request to open a class thread web view and passes it to
 * the dialog requester. start() maps every event using the current presentation, the slide at
 * keySlideIndex and the content id map, and drops the event as null if any of these, or the
 * event's node or parent ids, are missing. Errors in that chain are recorded to Crashlytics and
 * the flow is subscribed to again. When collection ends, the slide deep link state is cleared.
 */
package unnamed

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.belrelor.android.app.class_threads.ClassThreadPageType
import com.belrelor.android.app.network.ServerAddress
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.retry

internal class ClassThreadSlideCoordinator(
    private val resourceProvider: ResourceProvider,
    private val getUser: UserRepository,
    private val jwtTokenManager: JwtRefreshManager,
    private val serverAddress: ServerAddress,
    private val courseSessionManager: CourseSessionController,
    private val presentationId: Flow<String?>,
    private val keySlideIndex: StateFlow<Int>,
    private val presentationManager: PresentationTreeManager,
    private val idMap: MutableValue<ContentIdMap>,
    private val onShowThreadFlow: MutableSharedFlow<SlideThreadEvent?>,
    private val deeplinkRepository: DeepLinkStateStore,
    private val dialog: @JvmSuppressWildcards Requester<ShowThreadRequest, Any>,
    private val crashlytics: FirebaseCrashlytics,
    private val reporter: ClassThreadMetrics
) : SuspendingStartable {

    private fun buildThreadUrl(
        contentId: String?,
        parentContentId: String?,
        threadId: String?
    ): String {
        // Produces base + "webviews/<publicCode>/class-threads/<threadId>?content_id=<contentId>".
        // A null threadId leaves that path segment empty, and contentId is interpolated as it is.
        val url = serverAddress.getBaseUrl() + "webviews/" + courseSessionManager.session?.course?.baseDetails?.publicCode +
            "/class-threads/" + (threadId ?: "") +
            "?content_id=$contentId"
        // The parent id is added as a second query parameter only when present, giving for example
        // "...?content_id=a&parent_content_id=b".
        if (parentContentId != null) {
            return "$url&parent_content_id=$parentContentId"
        }
        return url
    }

    override suspend fun start() {
        onShowThreadFlow.map { event ->
            val presentationId = presentationId.first() ?: return@map null
            val slides = presentationManager.getSlides(presentationId)
            // The index is read when each event arrives, and getOrNull turns an out-of-range index
            // or a missing slide list into a dropped event.
            val slide = slides?.getOrNull(keySlideIndex.value)
            if (slide == null || event == null) return@map null
            val nodeId = event.nodeId ?: return@map null
            val parentContentId = event.parentContentId ?: return@map null
            // Reached only after every null check passes, so an open is reported only for a
            // request that is actually built.
            reporter.reportOpen(ClassThreadPageType.SLIDE, slide.contentId)
            // The label shows the slide position counted from one, so a slide at position 0
            // appears as 1.
            ShowThreadRequest(
                url = buildThreadUrl(
                    contentId = idMap.value.map[nodeId],
                    parentContentId = parentContentId,
                    threadId = event.threadId
                ),
                username = getUser.loadUsers().value.baseDetails.id,
                courseId = courseSessionManager.getSessionId(),
                jat = jwtTokenManager.getValidToken(false)?.token,
                label = resourceProvider.getString(
                    StringIds.threads_slide_title,
                    presentationManager.getNode(parentContentId)?.item?.title,
                    slide.position + 1
                )
            )
        }
            .retry { error ->
                crashlytics.recordException(error)
                // Returning true retries on every error, so a failing event is recorded and the
                // upstream flow is collected again.
                true
            }
            .onCompletion {
                // Reset deeplink state.
                deeplinkRepository.setSlideDeepLinkState(null)
            }
            .collect { request ->
                request?.let {
                    dialog.request(it)
                }
            }
    }
}
