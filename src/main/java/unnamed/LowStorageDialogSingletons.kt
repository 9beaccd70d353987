/*
 * Holds composable lambdas wrapping the low-storage preview and message, each created once with
 * the object.
 */
package unnamed

import androidx.compose.runtime.Composable

object LowStorageDialogSingletons {
  private val `lambda$-1253167766`: @Composable () -> Unit = @Composable {
    LowStorageDialogPreview.Content()
  }
  val `lambda$1010122503`: @Composable () -> Unit = @Composable {
    LowStorageDialogMessage.Content()
  }
}
