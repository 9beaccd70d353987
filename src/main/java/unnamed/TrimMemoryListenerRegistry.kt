/*
 * Lets callers register and unregister Int consumers for trim-memory notifications.
 */
package unnamed

import androidx.core.util.Consumer

interface TrimMemoryListenerRegistry {
    fun addOnTrimMemoryListener(listener: Consumer<Int>)
    fun removeOnTrimMemoryListener(listener: Consumer<Int>)
}
