/*
 * Renders NotebookLayout with an empty note list and five no-op callbacks.
 */
package unnamed

import androidx.compose.runtime.Composable

internal object NotebookEmptyContent {
  @Composable
  public fun Content() {
    val emptyNotes: List<NoteSpanItem> = run {
      emptyList()
    }
    NotebookLayout(emptyNotes, {}, {}, {}, {}, {})
  }
}
