/*
 * Shows CourseLobbyDownloadDialog with an onResult that ignores every result.
 */
package unnamed

import androidx.compose.runtime.Composable

internal object LowStorageDialogPreview {
  @Composable
  public fun Content() {
    CourseLobbyDownloadDialog(
      onResult = {},
    )
  }
}
