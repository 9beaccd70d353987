/*
 * Once started, listens on the IO dispatcher for log-out requests, records a metric for each, asks
 * the user to confirm, then logs out, ends the session and clears the course store. Collecting the
 * shared flow suspends start until cancelled.
 */
package unnamed

import com.belrelor.android.app.preferences.main.PreferenceLink
import com.belrelor.android.app.util.metrics.MetricEvent
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.retry
import kotlinx.coroutines.withContext

class LogoutController(
    private val jwtTokenManager: JwtRefreshManager,
    private val metricManager: MetricManager,
    private val sessionManager: SessionManager,
    private val onLogOut: MutableSharedFlow<Any>,
    private val confirmDialog: Requester<Unit, Boolean>,
    private val coursesStore: PreferenceStore,
    private val dispatcher: IoDispatcher,
) : SuspendingStartable {

    @OptIn(ExperimentalCoroutinesApi::class)
    override suspend fun start() {
        withContext(dispatcher) {
            onLogOut
                .onEach {
                    // Tracking happens before confirmation, so declined requests are counted too.
                    metricManager.logger().trackEvent(
                        MetricEvent.SettingsItemTap,
                        mutableMapOf("name" to PreferenceLink.LOG_OUT.value)
                    )
                }
                .filter { confirmDialog.request(Unit) }
                .mapLatest {
                    // Reached only for confirmed requests; mapLatest cancels an unfinished logout
                    // when a newer confirmed one arrives.
                    jwtTokenManager.logout()
                    // Awaiting here means the store is cleared only after the session has ended.
                    sessionManager.endCurrentSession().await()
                    coursesStore.clear()
                }
                // keep listening for further log-out requests after any failure
                .retry { true }
                .collect()
        }
    }
}
