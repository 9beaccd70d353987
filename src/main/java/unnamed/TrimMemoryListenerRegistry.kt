package unnamed

import androidx.core.util.Consumer as l00

/**
 * A listener takes an Int argument; remove takes the listener that was added.
 */
interface TrimMemoryListenerRegistry {
    fun addOnTrimMemoryListener(listener: l00<Int>)
    fun removeOnTrimMemoryListener(listener: l00<Int>)
}
