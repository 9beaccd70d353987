/*
 * Describes a snackbar's text, optional action label, duration and dismiss option.
 */
package unnamed

import androidx.compose.material3.SnackbarDuration

interface SnackbarVisualsMessage {
    val actionLabel: String?
    val duration: SnackbarDuration
    val withDismissAction: Boolean
    val message: String
}
