/*
 * Turns each click into a request to show the class-thread web view for the current slide. Inside
 * start, clicks are collected until cancelled. For each click it resolves the presentation, picks
 * the slide at keySlideIndex and reports the open. It then builds the URL from the server base and
 * course code, gathers user id, session id, token and title, and passes them to dialog.
 */
package unnamed

import com.belrelor.android.app.class_threads.ClassThreadPageType
import com.belrelor.android.app.network.ServerAddress
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first

class ClassThreadsLauncher(
    private val resourceProvider: ResourceProvider,
    private val getUser: UserRepository,
    private val jwtTokenManager: JwtRefreshManager,
    private val serverAddress: ServerAddress,
    private val courseSessionManager: CourseSessionManager,
    private val presentationId: Flow<String?>,
    private val presentationManager: PresentationTreeManager,
    private val keySlideIndex: StateFlow<Int>,
    private val idMap: MutableStateFlow<ContentIdMap>,
    private val onClick: SharedFlow<Any>,
    private val dialog: Requester<ShowThreadRequest, Any>,
    private val reporter: ClassThreadMetrics
) : SuspendingStartable {

    override suspend fun start() {
        // collectLatest cancels any handler still running when a new click arrives, so an older
        // click's request can be dropped.
        onClick.collectLatest {
            val id = presentationId.first() ?: return@collectLatest
            val slides = presentationManager.getSlides(id)
            // getOrNull turns an out-of-range index, e.g. 5 with three slides, into a silent skip,
            // as does a null slide list.
            val slide = slides?.getOrNull(keySlideIndex.value) ?: return@collectLatest
            val key = slide.itemId
            reporter.reportOpen(ClassThreadPageType.SLIDE, slide.presentationId)
            // An unmapped item gives a null contentId, which the template writes as the text null
            // in the query.
            val contentId = idMap.value.map[key]
            val baseUrl: String = serverAddress.getBaseUrl()
            // No separator is added before webviews, so baseUrl must end with a slash.
            val url = "${baseUrl}webviews/${courseSessionManager.getSession()?.course?.baseDetails?.publicCode}/class-threads?content_id=${contentId}"
            val studentId = getUser.loadUsers().value.baseDetails.id
            val connectUrl = courseSessionManager.getSessionId()
            val aat = jwtTokenManager.getValidToken(false)?.token
            val subtitle = presentationManager.getNode(slide.presentationId)?.item?.title
            // position is zero-based, so the slide at position 0 is titled as number 1.
            val title: String = resourceProvider.getString(
                StringIds.threads_slide_title,
                subtitle,
                slide.position + 1
            )
            dialog.request(ShowThreadRequest(url, studentId, connectUrl, aat, title))
        }
    }

}
