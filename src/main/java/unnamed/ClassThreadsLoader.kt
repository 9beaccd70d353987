package unnamed

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.belrelor.android.app.class_threads.ClassThreadPageType
import com.belrelor.android.app.native_pages.utils.SplitScreenPriority
import com.belrelor.android.app.network.ServerAddress
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.retry
import kotlinx.coroutines.withTimeout

class ClassThreadsLoader(
    private val getUser: GetUser,
    private val jwtTokenManager: JwtTokenManager,
    private val serverAddress: ServerAddress,
    private val courseSessionManager: CourseSessionManager,
    private val manager: PageManager,
    private val crashlytics: FirebaseCrashlytics,
    private val idConverter: ContentInfoProvider,
    private val onShowThread: OnShowThread,
    private val classThreads: ClassThreads,
    private val splitScreenPriority: MutableSplitScreenPriority,
    private val reporter: ClassThreadMetricsReporter
) : Startable2 {

    override suspend fun start() {
        // mapLatest cancels building the previous request when a new show event arrives.
        onShowThread.mapLatest {
            splitScreenPriority.value = SplitScreenPriority.THREADS
            val pageId = try {
                // Waits at most 2000 ms for the first page id. The timeout is rethrown as
                // IllegalStateException so it counts as an ordinary failure, not a cancellation.
                withTimeout(2000) {
                    idConverter.observePageIds().first()
                }
            } catch (ex: TimeoutCancellationException) {
                throw IllegalStateException(ex)
            }
            try {
                // With a block id, the block is the opened content and the page becomes its
                // parent. Without one, the page itself is opened.
                if (it?.blockId != null) {
                    reporter.reportOpen(
                        classThreadPageType = ClassThreadPageType.PARAGRAPH,
                        contentId = it.blockId
                    )
                } else {
                    reporter.reportOpen(
                        classThreadPageType = ClassThreadPageType.PAGE,
                        contentId = pageId
                    )
                }
            } catch (ex: TimeoutCancellationException) {
                throw IllegalStateException(ex)
            }
            val url = buildUrl(
                contentId = it?.blockId ?: pageId,
                parentContentId = if (it?.blockId != null) pageId else null,
                threadId = it?.threadId
            )
            val userId = getUser().value.baseDetails.id
            val sessionId = courseSessionManager.sessionId
            val jwt = jwtTokenManager.getValidToken(false)?.token
            val title = manager.displayName

            ShowThreadRequest(
                url = url,
                studentId = userId,
                sessionId = sessionId,
                jwt = jwt,
                title = title
            )
        }.retry { e ->
            crashlytics.recordException(e)
            return@retry true
        }.collect(classThreads::request)
    }

    private fun buildUrl(contentId: String, parentContentId: String?, threadId: String?): String {
        // A null threadId leaves the segment empty, as in ".../class-threads/?content_id=42".
        var url = "${serverAddress.baseUrl}webviews/${courseSessionManager.session?.course?.baseDetails?.publicCode}/class-threads/${threadId.orEmpty()}?content_id=$contentId"
        if (parentContentId != null) {
            url += "&parent_content_id=$parentContentId"
        }
        return url
    }
}
