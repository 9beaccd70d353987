package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The dispatchers the app's repositories and view models run on. Callers read [io] both as a
 * property (a CoroutineDispatcher) and as a call (the app's IoDispatcher).
 */
object AppDispatchers {
    val io: CoroutineDispatcher get() = Dispatchers.IO

    fun io(): IoDispatcher = IoDispatcher.of(Dispatchers.IO)

    val main: CoroutineDispatcher get() = Dispatchers.Main

    /** The main thread's dispatcher, under the call form the TTS service uses. */
    fun dispatcher(): CoroutineDispatcher = Dispatchers.Main
}
