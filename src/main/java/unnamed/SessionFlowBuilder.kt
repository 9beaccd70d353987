/*
 * Turns SessionManager's listener callbacks into a Flow. Each collector registers its own listener
 * and first receives the active session, then each change, with null on logout. The listener is
 * removed when collection ends.
 */
package unnamed

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

fun SessionManager.sessionFlow(): Flow<UserSession?> {
    return channelFlow {
        val listener = object: SessionManager.SessionListener {
            override fun onSessionChanged(session: UserSession) {
                trySend(session)
            }

            override fun onLogout() {
                trySend(null)
            }
        }
        // Registering before reading the active session means a change between the two calls still
        // arrives.
        this@sessionFlow.addListener(listener)
        send(this@sessionFlow.getActiveSession())

        awaitClose {
            this@sessionFlow.removeListener(listener)
        }
    }
}
