/*
 * Shows a download confirmation alert built from string resources and reports the choice through
 * onResult: true for the positive button, false for the negative button or a dismissal.
 */
package unnamed

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource

@Composable
fun CourseLobbyDownloadDialog(onResult: (Boolean) -> Unit) {
    val title = stringResource(R.string.download_e_text_dialog_title)
    val positive = stringResource(R.string.download_e_text_dialog_continue)
    val negative = stringResource(R.string.download_e_text_dialog_cancel)

    // Remembered per onResult, so recompositions reuse the same lambdas until a new callback is
    // passed.
    val onDismiss = remember(onResult) {
        { onResult(false) }
    }
    val onConfirm = remember(onResult) {
        { onResult(true) }
    }

    AppAlertDialog.showAlert(
        onDismiss = onDismiss,
        positiveName = positive,
        onPositive = onConfirm,
        negativeName = negative,
        title = title,
        messageBuilder = { Text(stringResource(R.string.download_e_text_dialog_message)) },
    )
}
