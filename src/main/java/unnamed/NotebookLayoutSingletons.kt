/*
 * Holds composable lambdas for the notebook title, the two-note preview and the empty layout; only
 * the title lambda is public.
 */
package unnamed

import androidx.compose.runtime.Composable

object NotebookLayoutSingletons {
  val `lambda$279566316`: @Composable () -> Unit = @Composable {
    NotebookTitleContent.Content()
  }
  private val `lambda$-1843066251`: @Composable () -> Unit = @Composable {
    NotebookPreviewContent.Content()
  }
  private val `lambda$1905265846`: @Composable () -> Unit = @Composable {
    NotebookEmptyContent.Content()
  }
}
