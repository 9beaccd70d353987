/*
 * Turns activity lifecycle callbacks into a flow of foreground state. A resume emits true, and a
 * pause emits false only if no resume follows within 2000 ms. distinctUntilChanged drops repeats,
 * so moving from one activity to another emits nothing.
 */
package unnamed

import android.app.Activity
import android.app.Application
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

public fun Application.foregroundFlow(): Flow<Boolean> {
    return callbackFlow {
        var pendingDelayJob: Job? = null
        val callbacks: ActivityLifecycleCallbacksAdapter = object : ActivityLifecycleCallbacksAdapter() {
            override fun onActivityPaused(activity: Activity) {
                pendingDelayJob?.cancel()
                // Background is reported only after a delay; a resume in between cancels it
                pendingDelayJob = launch {
                    delayMillis(2000L)
                    send(false)
                }
            }

            override fun onActivityResumed(activity: Activity) {
                pendingDelayJob?.cancel()
                trySendBlocking(true)
            }
        }
        // Callbacks are registered when collection starts and removed when it ends, so each
        // collector gets its own registration.
        this@foregroundFlow.registerActivityLifecycleCallbacks(callbacks)
        awaitClose { this@foregroundFlow.unregisterActivityLifecycleCallbacks(callbacks) }
    }.distinctUntilChanged()
}
