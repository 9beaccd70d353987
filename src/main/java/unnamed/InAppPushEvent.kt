/*
 * Turns push-manager callbacks into a flow of in-app events. Each collector of createFlow creates
 * and registers its own pair of listeners. Opened pushes are forwarded as DirectOpen, and received
 * pushes that parse into an InAppPushMessage are forwarded as NewMessage. When collection ends,
 * the same listener objects are handed to the manager's other two calls. Parse failures are logged
 * and nothing is emitted.
 */
package unnamed

import com.urbanairship.UALog
import com.urbanairship.push.PushManager
import com.urbanairship.push.PushMessage
import com.urbanairship.push.d
import com.urbanairship.push.e
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

sealed class InAppPushEvent {

    data class DirectOpen(val sendId: String) : InAppPushEvent()
    data class NewMessage(val message: InAppPushMessage) : InAppPushEvent()

    companion object {

        /**
         * Creates a flow of push manager events.
         */
        fun createFlow(pushManager: PushManager): Flow<InAppPushEvent> = callbackFlow {
            // The listeners are kept in vals so the exact instances passed at registration also
            // reach the calls inside awaitClose.
            val pushOpenedCallback = PushOpenedListener { info, action -> onPushOpened(info, action) }
            val pushReceivedCallback = PushReceivedListener { message, id -> onPushReceived(message, id) }

            pushManager.q(pushOpenedCallback)
            pushManager.r(pushReceivedCallback)

            // Suspends the producer until the collector cancels; callbackFlow throws
            // IllegalStateException if its block finishes without awaitClose.
            awaitClose {
                pushManager.Y(pushOpenedCallback)
                pushManager.a0(pushReceivedCallback)
            }
        }

        private fun ProducerScope<InAppPushEvent>.onPushOpened(info: e, action: d) {
            info.b().P()?.let {
                // trySend never suspends, so if the channel is full or closed the event is dropped
                // instead of blocking the callback.
                trySend(DirectOpen(it))
            }
        }

        private fun ProducerScope<InAppPushEvent>.onPushReceived(
            message: PushMessage,
            isBackgroundPush: Boolean
        ) {

            // Only IllegalArgumentException and JsonException are caught; either one leaves
            // template null, so nothing is sent.
            val template = try {
                InAppPushMessage.fromPush(message)
            } catch (e: IllegalArgumentException) {
                UALog.e(e) { "LegacyInAppMessageManager - Unable to create in-app message from push payload" }
                null
            } catch (e: JsonException) {
                UALog.e(e) { "LegacyInAppMessageManager - Unable to create in-app message from push payload" }
                null
            }

            // This logs on every received push, including when template is null.
            UALog.d { "Received a Push with an in-app message $template)" }
            template?.let {
                trySend(NewMessage(it))
            }
        }
    }
}
