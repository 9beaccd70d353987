package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The main thread's dispatcher, under the call form the TTS service uses. */
fun AppDispatchers.dispatcher(): CoroutineDispatcher = Dispatchers.Main
