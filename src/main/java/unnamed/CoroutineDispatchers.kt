package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The dispatchers the app's code names: dispatcher() is the one for blocking work (I/O).
 */
object CoroutineDispatchers {
    val Default: CoroutineDispatcher get() = Dispatchers.Default

    fun dispatcher(): CoroutineDispatcher = Dispatchers.IO
}
