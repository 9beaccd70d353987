/*
 * Builds one Boolean stream from two feature flags, the system notification setting and stored
 * ask-again data. The flags are read once per collection, and only enableAirship on with
 * enableMessageCenter off leads to subscribing to resume events. Each flatMapLatest cancels its
 * inner flow when its outer value changes, so only the newest state drives emissions.
 */
package unnamed

import android.app.NotificationManager
import com.belrelor.android.app.repository.features.launchdarkly.FeatureFlags
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onStart

/**
 * A flow that emits true when Airship is enabled, the message center is disabled,
 * notifications are turned off and the stored ask-again preferences allow it.
 * The notification setting is read again on every resume.
 */
internal open class NotificationPermissionFlow(
    prefs: AskAgainStore,
    notificationManager: NotificationManager,
    features: FeatureFlagProvider,
    onResume: MutableSharedFlow<Any>
): Flow<Boolean> {

    private val flow = flow { emit(features.isEnabled(FeatureFlags.enableAirship) && (!features.isEnabled(FeatureFlags.enableMessageCenter))) }.flatMapLatest { enabled ->
        if (enabled) {
            // onStart adds a Unit so the setting is checked once at collection, before any resume
            // arrives.
            val resumed = onResume.onStart { emit(Unit) }
            NotificationsEnabledFlow(resumed, notificationManager).flatMapLatest { enabled ->
                if (enabled)
                    // Notifications already enabled means false, whatever is stored.
                    flowOf(false)
                else
                    prefs.askAgainFlow()
                        .flatMapLatest { askAgain ->
                            if (askAgain) {
                                // Re-reads the store on each lastAskedFlow emission, emitting true
                                // while the interval has not elapsed.
                                val flowToUse = ElapsedTimeFlow(prefs.lastAskedFlow(), prefs)
                                flowToUse
                            }
                            else {
                                // When askAgain is false, the result is true without consulting
                                // the interval.
                                flowOf(true)
                            }
                        }
            }
        } else {
            flowOf(false)
        }
    }

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(collector)
    }
}
