/*
 * Opens the private AI tutor dialog each time onShowAce emits. For each emission it gives ACE
 * split-screen priority, starts a metric tracker and waits for the current page id. It then builds
 * a tutor URL from that id and the course public code, and requests the dialog with user, session,
 * token and title. Failures go to metricManager instead of stopping collection.
 */
package unnamed

import com.belrelor.android.app.native_pages.utils.SplitScreenPriority
import com.belrelor.android.app.network.ServerAddress
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withTimeout

class PrivateAiTutorLauncher(
    private val getUser: UserRepository,
    private val jwtTokenManager: JwtRefreshManager,
    private val serverAddress: ServerAddress,
    private val courseSessionManager: CourseSessionController,
    private val manager: PageViewModel,
    private val idConverter: PageIdSource,
    private val metricManager: MetricManager,
    private val onShowAce: MutableSharedFlow<Any>,
    private val aceDialog: Requester<ShowAceRequest, Any>,
    private val splitScreenPriority: MutableValue<SplitScreenPriority>
) : SuspendingStartable {

    private fun getTutorUrl(contentId: String): String =
        "${serverAddress.baseUrl}webviews/${courseSessionManager.session?.course?.baseDetails?.publicCode}/private-ai-tutor?content_id=${contentId}"

    /**
     * coroutineScope waits for the launched collector, and a shared flow never completes, so start
     * suspends until its caller is cancelled.
     */
    override suspend fun start() {
        coroutineScope {
            onShowAce
                .onEach {
                    // These two steps run before the try block, so they take effect even if the
                    // request later fails.
                    splitScreenPriority.value = SplitScreenPriority.ACE
                    metricManager.tracker().start()
                    try {
                        val slideId = try {
                            withTimeout(2000L) { idConverter.observePageIds().first() }
                        } catch (se: TimeoutCancellationException) {
                            // Rewrapped so that a missing page id after 2000 ms is reported as an
                            // IllegalStateException, not as a cancellation.
                            throw IllegalStateException(se)
                        }
                        val tutorUrl = getTutorUrl(slideId)
                        aceDialog.request(
                            ShowAceRequest(
                                tutorUrl,
                                getUser.loadUsers().value.baseDetails.username,
                                courseSessionManager.sessionId,
                                jwtTokenManager.getValidToken(false)?.token,
                                manager.title
                            )
                        )
                    } catch (e: Exception) {
                        metricManager.reportError(e)
                    }
                }.launchIn(this)
        }
    }
}
