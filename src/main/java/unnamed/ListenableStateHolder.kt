/*
 * Keeps one shared state value and a set of listeners under a single lock. The state is computed
 * only when the first listener arrives, which also calls onActive, and removing the last listener
 * calls onInactive. New listeners get the current state at once, while setState stores the new
 * value and hands the notification to the task executor.
 */
package unnamed

import android.content.Context

abstract class ListenableStateHolder<T> protected constructor(
    context: Context,
    private val taskExecutor: d93
) {
    protected val appContext: Context

    private var _state: T? = null
    private val lock = Any()
    private val listeners: LinkedHashSet<SZ<T?>> = LinkedHashSet()

    init {
        appContext = context.applicationContext
    }

    fun addListener(listener: SZ<T?>) {
        synchronized(lock) {
            // A listener that is already in the set is ignored, so it gets no second initial
            // callback.
            if (listeners.add(listener)) {
                // Only the first listener triggers computeInitialState and onActive, so adding a
                // listener after all were removed computes the state again.
                if (listeners.size == 1) {
                    _state = computeInitialState()
                    Bn1.e().a(
                        ZZ.a(),
                        javaClass.simpleName + ": initial state = " + _state
                    )
                    onActive()
                }
                listener.a(_state)
            }
        }
    }

    abstract fun computeInitialState(): T?

    fun removeListener(listener: SZ<T?>) {
        synchronized(lock) {
            // Removing a listener that was never added does nothing, and onInactive runs only when
            // this call empties the set.
            if (listeners.remove(listener) && listeners.isEmpty()) {
                onInactive()
            }
        }
    }

    fun setState(newState: T?) {
        synchronized(lock) {
            // Listeners are notified when the value changes and also whenever the current value is
            // null, so setting null twice notifies both times.
            if (_state == null || _state != newState) {
                _state = newState
                // The snapshot keeps listeners added or removed before the task runs from changing
                // who is notified.
                val listenersCopy: List<SZ<T?>> = listeners.toList()
                taskExecutor.a().execute { notifyListeners(listenersCopy, this) }
            }
        }
    }

    private fun notifyListeners(
        listeners: List<SZ<T?>>,
        holder: ListenableStateHolder<T>
    ) {
        for (listener in listeners) {
            // The holder's state is read when the task runs, not taken from the setState argument,
            // so two quick calls may both deliver the later value.
            listener.a(holder._state)
        }
    }

    abstract fun onActive()

    abstract fun onInactive()
}
