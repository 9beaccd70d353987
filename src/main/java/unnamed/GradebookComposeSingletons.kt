/*
 * Keeps one row-scoped composable lambda that shows the try-again string as text.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal object GradebookComposeSingletons {
  val `lambda-1`: @Composable RowScope.() -> Unit = {
    TextComposables.text(ResourceStrings.string(StringIds.try_again))
  }
}
