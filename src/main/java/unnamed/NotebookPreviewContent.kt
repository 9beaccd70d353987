/*
 * Builds two sample notes, one NEUTRAL and one CONFUSING, each paired with a SpannableString
 * tagged by its NoteTypeSpan, and renders them through NotebookLayout with no-op callbacks.
 */
package unnamed

import android.text.SpannableString
import androidx.compose.runtime.Composable
import com.belrelor.android.app.course.pages.models.PageNoteType

internal object NotebookPreviewContent {
  @Composable
  public fun Content() {
    val previewNotes: List<NoteSpanItem> = run {
      val noteType = PageNoteType.NEUTRAL
      val note = PageNote(
        id = "id1",
        audioBlockId = "blockId",
        type = noteType,
        pageId = "pageId",
        text = "This is a highlight.",
      )
      // The span runs from 0 to length, so it covers the whole string and carries the note's type;
      // flags are 0.
      val noteSpan = SpannableString("This is a highlight.").apply{
        setSpan(NoteTypeSpan(type = noteType), 0, length, 0)
      }
      // Empty matchText here, while the second item has text, so the preview holds one item of
      // each kind.
      val noteItem = NoteSpanItem(note = note, noteSpan = noteSpan, matchText = "")
      val noteType2 = PageNoteType.CONFUSING
      val note2 = PageNote(
        id = "id2",
        audioBlockId = "blockId",
        type = noteType2,
        pageId = "pageId",
        text = "This is a note.",
      )
      val noteSpan2 = SpannableString("This is a note.").apply{
        setSpan(NoteTypeSpan(type = noteType2), 0, length, 0)
      }
      listOf(noteItem,
          NoteSpanItem(note = note2, noteSpan = noteSpan2, matchText = "Some note text."))
    }
    NotebookLayout(previewNotes, {}, {}, {}, {}, {})
  }
}
