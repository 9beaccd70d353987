/*
 * Turns each show-thread event into a ShowThreadRequest that it passes to the classThreads
 * requester. For each event, start switches the split-screen priority to threads and waits up to
 * two seconds for a page id. It then reports the open, builds the webview URL and gathers the
 * user, session, token and title. mapLatest drops work for an older event when a newer one
 * arrives. Any failure is recorded to Crashlytics before the flow is resubscribed.
 */
package unnamed

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.belrelor.android.app.class_threads.ClassThreadPageType
import com.belrelor.android.app.native_pages.utils.SplitScreenPriority
import com.belrelor.android.app.network.ServerAddress
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.retry
import kotlinx.coroutines.withTimeout

class ClassThreadsLoader(
    private val getUser: UserRepository,
    private val jwtTokenManager: JwtRefreshManager,
    private val serverAddress: ServerAddress,
    private val courseSessionManager: CourseSessionController,
    private val manager: PageViewModel,
    private val crashlytics: FirebaseCrashlytics,
    private val idConverter: PageIdSource,
    private val onShowThread: Flow<ClassThread?>,
    private val classThreads: Requester<ShowThreadRequest, Any>,
    private val splitScreenPriority: MutableValue<SplitScreenPriority>,
    private val reporter: ClassThreadMetrics
) : SuspendingStartable {

    override suspend fun start() {
        onShowThread.mapLatest {
            splitScreenPriority.value = SplitScreenPriority.THREADS
            val pageId = try {
                withTimeout(2000) {
                    idConverter.observePageIds().first()
                }
            } catch (ex: TimeoutCancellationException) {
                throw IllegalStateException(ex)
            }
            try {
                // A non-null blockId means a paragraph thread, reported by its block id; otherwise
                // the page id is reported.
                if (it?.blockId != null) {
                    reporter.reportOpen(
                        type = ClassThreadPageType.PARAGRAPH,
                        typeId = it.blockId
                    )
                } else {
                    reporter.reportOpen(
                        type = ClassThreadPageType.PAGE,
                        typeId = pageId
                    )
                }
            } catch (ex: TimeoutCancellationException) {
                throw IllegalStateException(ex)
            }
            // For example, blockId b1 on page p1 gives content_id=b1 and parent_content_id=p1,
            // while a null event gives content_id=p1 alone.
            val url = buildUrl(
                contentId = it?.blockId ?: pageId,
                parentContentId = if (it?.blockId != null) pageId else null,
                threadId = it?.threadId
            )
            val userId = getUser.loadUsers().value.baseDetails.id
            val sessionId = courseSessionManager.sessionId
            val jwt = jwtTokenManager.getValidToken(false)?.token
            val title = manager.title

            ShowThreadRequest(url, userId, sessionId, jwt, title)
        }.retry { e ->
            crashlytics.recordException(e)
            // Returning true retries after every exception, without limit, so the stream keeps
            // running.
            return@retry true
        }.collect(classThreads::request)
    }

    private fun buildUrl(contentId: String, parentContentId: String?, threadId: String?): String {
        // A null threadId leaves the segment after class-threads/ empty.
        var url = "${serverAddress.baseUrl}webviews/${courseSessionManager.session?.course?.baseDetails?.publicCode}/class-threads/${threadId.orEmpty()}?content_id=$contentId"
        if (parentContentId != null) {
            url += "&parent_content_id=$parentContentId"
        }
        return url
    }
}
