package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The dispatcher that blocking work (disk, network) is handed to. [dispatcher] is the app's one
 * instance; it runs its work on Dispatchers.IO.
 */
abstract class IoDispatcher : CoroutineDispatcher() {
    companion object {
        @JvmField
        val dispatcher: IoDispatcher = object : IoDispatcher() {
            override fun isDispatchNeeded(context: CoroutineContext): Boolean = Dispatchers.IO.isDispatchNeeded(context)

            override fun dispatch(context: CoroutineContext, block: Runnable) = Dispatchers.IO.dispatch(context, block)

            override fun toString(): String = "IoDispatcher"
        }
    }
}
