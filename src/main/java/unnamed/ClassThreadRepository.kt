/*
 * Streams one content item's thread document as Result values, and the stream follows the user's
 * sign-in state. Each new sign-in value makes transformLatest cancel the previous inner flow, and
 * that cancellation removes the document listener through awaitClose.
 */
package unnamed

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.transformLatest

class ClassThreadRepository(
    private val firebaseManager: FirebaseAppManager,
    private val converter: ThreadSnapshotMapper,
    private val courseSessionManager: CourseSessionController,
) {
    private fun buildThreadPath(courseId: String, contentId: String): String =
        "/class-threads/${firebaseManager.getCurrentUserId()}/courses/${courseId}/content/${contentId}"

    fun observeContent(contentId: String): Flow<Result<ThreadSnapshot>> =
        firebaseManager.observeSignInState().asFlow().transformLatest { isUserLoggedIn ->
            if (isUserLoggedIn) {
                emitAll(
                        callbackFlow {
                            // The sessionId must be set whenever a signed-in value arrives; if it
                            // is null, the !! operator throws inside the callbackFlow and the
                            // stream fails.
                            val courseSessionId = courseSessionManager.sessionId!!
                            val path = buildThreadPath(courseSessionId, contentId)
                            // If getDocument returns null, no listener is registered, and the flow
                            // stays open without emitting anything until it is cancelled.
                            val registration = firebaseManager.getDocument(path)
                                    ?.addSnapshotListener() { documentSnapshot, exception ->
                                        val class_thread =
                                                documentSnapshot?.let(converter::convert)
                                        // A missing snapshot, or one that the converter maps to
                                        // null, is sent as a failure carrying the listener's
                                        // exception, or a bare Error if there is none.
                                        if (class_thread == null) {
                                            trySendBlocking(Result.failure(exception ?: Error()))
                                        } else {
                                            trySendBlocking(Result.success(class_thread))
                                        }
                                    }
                            awaitClose { registration?.remove() }
                        }
                )
            } else {
                // A signed-out value completes the inner flow at once, so collectors receive
                // nothing until the user signs in again.
                emitAll(emptyFlow())
            }
        }
}
