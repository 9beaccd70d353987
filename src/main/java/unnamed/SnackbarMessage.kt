/*
 * Describes a snackbar (text, duration, action label) with callbacks for its action and its
 * dismissal.
 */
package unnamed

import androidx.compose.material.SnackbarDuration

interface SnackbarMessage {
    val message: String
    val duration: SnackbarDuration
    val actionLabel: String

    fun performAction()
    fun dismiss()
}
