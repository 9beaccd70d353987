package unnamed

import androidx.activity.BackEventCompat
import androidx.activity.OnBackPressedCallback
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Back press handler that can (optionally) be disabled as needed.
 */
abstract class BackPressHandler(enabled: Boolean) : OnBackPressedCallback(enabled) {

    var enabledChangedCallback: (() -> Unit)? = null

    /**
     * A copy-on-write list lets cancelAll iterate while items are added or removed concurrently.
     */
    private val cancellables = CopyOnWriteArrayList<BackCancellable>()

    @JvmName("addCancellable")
    fun addCancellable(cancellable: BackCancellable) {
        cancellables.add(cancellable)
    }

    @JvmName("removeCancellable")
    fun removeCancellable(cancellable: BackCancellable) {
        cancellables.remove(cancellable)
    }

    /**
     * Performs the actions necessary for the back button press to be handled.
     */
    abstract override fun handleOnBackPressed()

    /**
     * Called when the predictive back gesture is started.
     */
    override fun handleOnBackStarted(backEvent: BackEventCompat) { }

    /**
     * Called when a predictive back gesture is currently in progress.
     */
    override fun handleOnBackProgressed(backEvent: BackEventCompat) { }

    /**
     * Called when the currently running predictive back gesture has been cancelled.
     */
    open fun onBackCancelled() {}

    fun cancelAll() {
        // Cancels every registered item but leaves them registered; removal happens only through
        // removeCancellable.
        cancellables.forEach(BackCancellable::cancel)
    }
}
