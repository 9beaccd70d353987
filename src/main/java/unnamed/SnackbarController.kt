/*
 * Queues snackbar requests and shows them one at a time. A caller suspends in showSnackbar until
 * the UI reports an action or a dismissal. The pending request lives in Compose state, where a
 * host reads it with getCurrent and answers through its performAction or dismiss methods. That
 * answer resumes the waiting caller, which then clears the state and releases the lock so the next
 * queued request can run.
 */
package unnamed

import androidx.compose.material3.SnackbarData
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.SnackbarVisuals
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.sync.Mutex
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class SnackbarController {
    // Ensures only one snackbar is shown at a time
    private val mutex = Mutex()
    /**
     * This is Compose state, so anything that reads getCurrent during composition recomposes when
     * a snackbar appears or is cleared.
     */
    private val currentData = mutableStateOf<SnackbarData?>(null)

    fun getCurrent(): SnackbarData? = currentData.value

    private fun setCurrent(data: SnackbarData?) {
        currentData.value = data
    }

    suspend fun showSnackbar(visuals: SnackbarVisuals): SnackbarResult {
        // A second caller suspends here until the current snackbar is finished, so requests are
        // shown in turn.
        mutex.lock()
        return try {
            // The caller stays suspended until performAction or dismiss resumes the stored
            // continuation, and that call's result becomes the return value.
            suspendCancellableCoroutine { continuation ->
                setCurrent(PendingSnackbarData(visuals, continuation))
            }
        } finally {
            // This step also runs when the waiting coroutine is cancelled, so the snackbar is
            // removed and the lock is always released.
            setCurrent(null)
            mutex.unlock()
        }
    }

    /**
     * By default the duration depends on the action label. With no label it is Short; with a label
     * such as "Retry" it is Indefinite, so the snackbar stays until the user acts or dismisses it.
     */
    suspend fun show(
        message: String,
        actionLabel: String? = null,
        withDismissAction: Boolean = false,
        duration: SnackbarDuration = if (actionLabel == null) SnackbarDuration.Short else SnackbarDuration.Indefinite
    ): SnackbarResult {
        return showSnackbar(SnackbarVisualsImpl(message, actionLabel, withDismissAction, duration))
    }

    /**
     * Connects one shown snackbar to its waiting caller. Whichever of performAction or dismiss
     * runs first decides the result.
     */
    private class PendingSnackbarData(
        override val visuals: SnackbarVisuals,
        private val continuation: CancellableContinuation<SnackbarResult>
    ) : SnackbarData {
        override fun performAction() {
            // The isActive check makes later calls, or calls after cancellation, do nothing,
            // because a continuation can only be resumed once.
            if (continuation.isActive) {
                continuation.resume(SnackbarResult.ActionPerformed)
            }
        }

        override fun dismiss() {
            if (continuation.isActive) {
                continuation.resume(SnackbarResult.Dismissed)
            }
        }

        /**
         * Two instances are equal only if they share the same visuals and the same waiting
         * continuation, so identical messages from different calls stay distinct.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PendingSnackbarData || visuals != other.visuals) return false
            return continuation == other.continuation
        }

        override fun hashCode(): Int {
            return visuals.hashCode() * 31 + continuation.hashCode()
        }
    }

    private class SnackbarVisualsImpl(
        override val message: String,
        override val actionLabel: String?,
        override val withDismissAction: Boolean,
        override val duration: SnackbarDuration
    ) : SnackbarVisuals {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SnackbarVisualsImpl) return false
            if (message != other.message) return false
            if (actionLabel != other.actionLabel) return false
            if (withDismissAction != other.withDismissAction) return false
            return duration == other.duration
        }

        override fun hashCode(): Int {
            var result = message.hashCode()
            result = 31 * result + (actionLabel?.hashCode() ?: 0)
            result = 31 * result + withDismissAction.hashCode()
            result = 31 * result + duration.hashCode()
            return result
        }
    }
}
