/*
 * Turns a PageViewModel's listener callbacks into cold flows of its blocks and its notes, and
 * merges the two into an ordered list of note spans. Each flow registers a listener and emits the
 * current value first. It then forwards every later callback and removes the listener when
 * collection ends.
 */
package unnamed

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Notes processing for native pages: flows of the page's blocks and notes,
 * and the note spans built from them.
 */
object NativePageNotes {

    fun blocksFlow(d: PageViewModel): Flow<Map<String, ContentBlock>> = callbackFlow {
        val callback = BlocksCollector.BlocksCallback(this)
        d.addListener(callback)
        // The listener is registered before the snapshot is sent, so changes made after
        // registration are not missed.
        send(d.blocks)
        awaitClose { d.removeListener(callback) }
    }

    fun notesFlow(d: PageViewModel): Flow<List<PageNote>> = callbackFlow {
        val callback = NotesCollector.NotesCallback(this)
        d.addListener(callback)
        // A null note list is emitted as an empty list, so collectors never see null.
        send(d.notes ?: emptyList())
        awaitClose { d.removeListener(callback) }
    }

    fun buildSpans(
        blocks: Map<String, ContentBlock>,
        notes: List<PageNote>,
    ): List<NoteSpanItem> = sortAndSpan(blocks, notes)

    private fun createNoteSpan(
        block: ContentBlock,
        note: PageNote
    ): NoteSpanItem {
        // The block's content must be BlockSpanData, or this cast throws.
        val spanData = block.content as BlockSpanData

        val noteData = note.toTextSpanData()

        val spannableBuilder = TextSpanBuilder.buildSpannable(
            spanData,
            noteData,
            note.pageNoteType,
        )

        return NoteSpanItem(note, spannableBuilder, note.noteText)
    }

    private fun sortAndSpan(
        blocks: Map<String, ContentBlock>,
        notes: List<PageNote>,
    ): List<NoteSpanItem> {
        val sortedBlocks = blocks.values.sortedBy { it.position }
        // Notes whose blockIdValue matches no block are dropped, and blocks without notes add
        // nothing. For example, block A at position 2 holding notes at offsets 5 and 3, and block
        // B at position 1 with no notes, give A's notes at 3 then 5.
        val notesByBlockId = notes.groupBy { it.blockIdValue }

        return sortedBlocks.flatMap { block ->
            notesByBlockId[block.id]
                ?.sortedBy { it.offsetValue }
                ?.map { noteItem ->
                    createNoteSpan(block, noteItem)
                } ?: emptyList()
        }
    }
}
