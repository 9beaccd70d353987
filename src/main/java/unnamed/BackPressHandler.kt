package unnamed

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Back press handler that can (optionally) be disabled as needed.
 */
abstract class BackPressHandler(enabled: Boolean) {

    var enabledChangedCallback: (() -> Unit)? = null

    var isEnabled: Boolean = enabled
        set(value) {
            field = value
            // The callback runs on every assignment, even when the value is unchanged.
            enabledChangedCallback?.invoke()
        }

    /**
     * A copy-on-write list lets cancelAll iterate while items are added or removed concurrently.
     */
    private val cancellables = CopyOnWriteArrayList<Cancellable>()

    @JvmName("addCancellable")
    fun addCancellable(cancellable: Cancellable) {
        cancellables.add(cancellable)
    }

    @JvmName("removeCancellable")
    fun removeCancellable(cancellable: Cancellable) {
        cancellables.remove(cancellable)
    }

    /**
     * Performs the actions necessary for the back button press to be handled.
     */
    abstract fun handleOnBackPressed()

    /**
     * Called when the predictive back gesture is started.
     */
    open fun handleOnBackStarted(backEvent: BackEvent) { }

    /**
     * Called when a predictive back gesture is currently in progress.
     */
    open fun handleOnBackProgressed(backEvent: BackEvent) { }

    /**
     * Called when the currently running predictive back gesture has been cancelled.
     */
    open fun onBackCancelled() {}

    fun cancelAll() {
        // Cancels every registered item but leaves them registered; removal happens only through
        // removeCancellable.
        cancellables.forEach(Cancellable::cancel)
    }
}
