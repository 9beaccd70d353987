/*
 * Passes the active session and the Airship flag to the push manager. This happens on demand and
 * also whenever either value changes.
 */
package unnamed

import com.belrelor.android.app.repository.features.launchdarkly.FeatureFlags
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

open class PushLoginStarter(
    private val features: FeatureProvider,
    private val userSessionManager: UserSessionManager,
    private val onTriggerPushLogin: MutableSharedFlow<Any?>,
    private val stateCheck: AirshipPushManager,
) : SuspendingStartable {

    override suspend fun start() {
        // Both collections run as children, so start suspends until both finish or are cancelled.
        coroutineScope {
            // A manual trigger reads the current session and flag value.
            onTriggerPushLogin
                .onEach { stateCheck.onSessionChanged(userSessionManager.getActiveSession(), features[FeatureFlags.enableAirship]) }
                .launchIn(this)

            // This runs once for the first pair of values and again on every change to either one.
            combine(
                userSessionManager.sessionFlow(),
                features.observe(FeatureFlags.enableAirship),
                stateCheck::onSessionChanged
            ).launchIn(this)
        }
    }
}
