/*
 * Keeps the view in step with content state and handles pull-to-refresh. start launches two
 * collections in the scope from runInScope: one turns ContentStateManager observer callbacks into
 * a flow and calls setVisible2(false) on every state and on every error before resubscribing; the
 * other reports a metric and refreshes content, statuses and the airship wrapper for each pull.
 */
package unnamed

import com.belrelor.android.app.util.metrics.MetricEvent
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.retry

class RefreshController(
    private val metricManager: MetricManager,
    private val contentStateManager: ContentStateManager,
    private val statusManager: ModuleItemStatusStore,
    private val view: ViewCallbacks,
    private val onPullToRefresh: MutableSharedFlow<Any>,
    private val airshipWrapper: AirshipWrapper
): SuspendingStartable {
    override suspend fun start() {
        runInScope {
            callbackFlow {
                val observer = object : ContentStateManager.ContentStateObserver {
                    override fun onContentState(contentState: ContentState) {
                        // trySendBlocking blocks the calling thread while the channel buffer is
                        // full instead of dropping the state.
                        trySendBlocking(contentState)
                    }

                    override fun onError(throwable: Throwable) {
                        // Closing with the throwable fails the flow, which hands the error to
                        // retry below.
                        close(throwable)
                    }
                }
                contentStateManager.addObserver(observer)
                // Keeps the producer alive until collection ends, then unregisters, so each retry
                // removes the old observer before adding a new one.
                awaitClose { contentStateManager.removeObserver(observer) }
            }.retry {
                view.setVisible2(false)
                true
            }.onEach {
                view.setVisible2(false)
            }.launchIn(this)

            // Each emission runs the metric report and the three refreshes in this order.
            onPullToRefresh.onEach {
                metricManager.reporter().report(MetricEvent.AssignedPullToRefresh)
                contentStateManager.refresh()
                statusManager.start()
                airshipWrapper.refresh()
            }.launchIn(this)
        }
    }
}
