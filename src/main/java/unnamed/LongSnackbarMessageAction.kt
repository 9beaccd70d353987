/*
 * Shows each message as a snackbar with long duration through the shared controller.
 */
package unnamed

import androidx.compose.material3.SnackbarDuration

internal class LongSnackbarMessageAction(
    private val snackbar: SnackbarController,
) {
    suspend operator fun invoke(message: String) {
        snackbar.show(message, duration = SnackbarDuration.Long)
    }
}
