package unnamed

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/** The open course session, then each change of it (null when the course is left). */
fun CourseSessionController.asFlow(): Flow<CourseSession?> = callbackFlow {
    val listener = CourseSessionController.SessionListener { trySend(it) }
    addListener(listener)
    trySend(session)
    awaitClose { removeListener(listener) }
}
