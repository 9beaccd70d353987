package unnamed

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The push service's events for the app's listeners: each message received, and each new
 * registration token that Firebase hands the app.
 */
class FcmManager {
    val messageReceivedEvents: MutableSharedFlow<Unit>? = MutableSharedFlow(extraBufferCapacity = 1)

    val tokenEvents: MutableSharedFlow<String>? = MutableSharedFlow(replay = 1)
}
