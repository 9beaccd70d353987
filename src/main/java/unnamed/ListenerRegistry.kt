/*
 * Keeps Resettable listeners in a list and runs each one's execute, newest first; walking indices
 * backwards lets a listener remove itself mid-pass.
 */
package unnamed

internal class ListenerRegistry {
    private val listeners = ArrayList<Resettable>()

    fun addListener(listener: Resettable) {
        listeners.add(listener)
    }

    fun notifyListeners() {
        for (i in listeners.indices.reversed()) {
            listeners[i].execute()
        }
    }

    fun removeListener(listener: Resettable) {
        listeners.remove(listener)
    }
}
