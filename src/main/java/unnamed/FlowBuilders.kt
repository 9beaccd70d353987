/*
 * Turns CourseSessionController's listener callbacks into a Flow that emits the current session,
 * then every update.
 */
package unnamed

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

fun CourseSessionController.courseSessionFlow(): Flow<CourseSession> =
    callbackFlow {
        val listener =
            CourseSessionController.SessionListener {
                trySendBlocking(it)
            }

        // Registering before reading getSession means an update arriving in between still reaches
        // the channel.
        addListener(listener)
        send(getSession())

        awaitClose {
            removeListener(listener)
        }
    }
