/*
 * Exposes whether development settings are visible as an AttemptsState, backed by a callbackFlow
 * of development-mode listener events. toAttemptsState is given a lambda that reads
 * developmentManager.isVisible.
 */
package unnamed

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.callbackFlow

class DevSettingsVisibleState(
    developmentManager: DevelopmentManager
) : AttemptsState<Boolean> by callbackFlow<Boolean>({
    val listener = DevelopmentManager.OnDevModeEnabledListener { isVisible ->
        trySendBlocking(isVisible)
    }
    developmentManager.addListener(listener)
    /**
     * The listener is removed when collection of the flow ends.
     */
    awaitClose {
        developmentManager.removeListener(listener)
    }
}).toAttemptsState({ developmentManager.isVisible })
