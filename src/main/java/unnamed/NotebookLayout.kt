/*
 * Shows a notebook screen: a scaffold whose top bar has a dismiss button, and whose body is either
 * a lazy list of notes or, when there are none, an empty view that offers the tutorial. Each
 * note's edit, go-to and delete actions call the caller's handler with that note's pageNote. The
 * resolved title string is attached to the scaffold's semantics through applyTitleSemantics.
 */
package unnamed

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.fullstory.compose.fsUnmask

@Composable
fun NotebookLayout(
  notes: List<Note>,
  onTutorial: () -> Unit,
  onDismiss: () -> Unit,
  onEdit: (PageNote) -> Unit,
  onGoTo: (PageNote) -> Unit,
  onDelete: (PageNote) -> Unit
) {
  val notebookTitleResId = R.string.notebook_title
  // Resolved once per composition so the same text feeds the semantics title.
  val titleValue: String = StringResources.string(notebookTitleResId)

  val scaffoldModifier = Modifier.fsUnmask().fillMaxWidth()
  Scaffold(
    modifier = scaffoldModifier.semantics(properties = {
      applyTitleSemantics(titleValue, this)
    }),
    topBar = {
      TopAppBar(
        title = NotebookLayoutSingletons.`lambda$279566316`,
        navigationIcon = {
          DismissIconButton(onClick = onDismiss)
        }
      )
    },
    content = { padding: PaddingValues ->
      if (notes.isNotEmpty()) {
        LazyColumn(
          modifier = Modifier
            .padding(padding)
            .fillMaxWidth()
        ) {
          items(
            count = notes.size,
            key = { index -> notes[index].pageNote.id.hashCode() },
            contentType = { null }
          ) { index ->
            val note = notes[index]
            NotebookCell(
              note = note,
              onEdit = { onEdit(note.pageNote) },
              onGoTo = { onGoTo(note.pageNote) },
              onDelete = { onDelete(note.pageNote) },
              modifier = Modifier.animateItemPlacement()
            )
            // No divider after the last note
            if (note != notes.lastOrNull()) {
              // The divider animates too, so it moves along with the note above it.
              Divider(
                modifier = Modifier
                  .padding(horizontal = 16.dp)
                  .animateItemPlacement()
              )
            }
          }
        }
      } else {
        // The scaffold padding keeps this empty view clear of the top bar.
        EmptyNotebookContent(Modifier.padding(padding), onTutorial)
      }
    }
  )
}

/**
 * Receives the semantics receiver explicitly from the scaffold's semantics lambda and passes it on
 * to SemanticsHelper.
 */
private fun applyTitleSemantics(titleValue: String, semantics: SemanticsPropertyReceiver) {
  SemanticsHelper.setTitle(semantics, titleValue)
}
