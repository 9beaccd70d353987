/*
 * Wraps the Material 3 AlertDialog with optional text buttons and title, applies fsUnmask to the
 * modifier, and uses the theme's dialog container color with zero tonal elevation. Outside
 * dismissal calls onCancel unless another onDismissRequest is given.
 */
package unnamed

import androidx.compose.material3.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.fullstory.compose.fsUnmask
import androidx.compose.material3.Text

@Composable
fun THAlertDialog(
    onCancel: () -> Unit,
    confirmText: String?,
    onConfirm: (() -> Unit)?,

    m: Modifier = Modifier,

    dismissText: String? = null,
    title: String? = null,
    text: @Composable (() -> Unit)? = null,
    onDismissRequest: () -> Unit = onCancel,

    properties: DialogProperties = DialogProperties(),
) {
    AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = confirmText?.let {
            {
                // If onConfirm is null the button still shows but does nothing; if confirmText is
                // null the required confirm slot gets an empty lambda.
                PlainButton(onConfirm ?: {}) {
                    Text(confirmText)
                }
            }
        } ?: {},
        modifier = m.fsUnmask(),
        dismissButton = dismissText?.let {
            {
                // A null dismissText leaves dismissButton null, so no dismiss button is drawn;
                // this one calls onCancel.
                PlainButton(onCancel) {
                    Text(dismissText)
                }
            }
        },
        title = title?.let {
            {
                Text(title)
            }
        },
        text = text,
        containerColor = AppTheme.colors.dialogContainerColor,
        tonalElevation = 0.dp,
        properties = properties,
    )
}
