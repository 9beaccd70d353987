/*
 * Forwards a lifecycle owner's start and stop callbacks to every registered listener, in the order
 * the listeners were added.
 */
package unnamed

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.CopyOnWriteArrayList

class LifecycleListenerDispatcher : DefaultLifecycleObserver {
    /**
     * A listener added during a dispatch is not called in that pass, and duplicates are kept and
     * called twice.
     */
    private val listeners = CopyOnWriteArrayList<LifecycleListener2>()

    fun addListener(listener: LifecycleListener2) {
        listeners.add(listener)
    }

    override fun onStart(owner: LifecycleOwner) {
        listeners.forEach { it.start() }
    }

    override fun onStop(owner: LifecycleOwner) {
        listeners.forEach { it.stop() }
    }
}
