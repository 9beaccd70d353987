package unnamed

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object NotebookTitleContent {
  @Composable
  public fun Content() {
    // Renders the notebook_title string resource as a single Material 3 Text.
    Text(text = ComposeResources.string(StringIds.notebook_title))
  }
}
