/*
 * Renders the dialog_message_storage_low string resource as a single Text composable.
 */
package unnamed

import androidx.compose.runtime.Composable

internal object LowStorageDialogMessage {
  @Composable
  public fun Content() {
    Text(text = ComposeResources.string(StringIds.dialog_message_storage_low))
  }
}
