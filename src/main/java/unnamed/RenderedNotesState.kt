/*
 * Renders a page view model's blocks and notes into note spans and exposes them as a StateFlow or
 * Compose State by delegating to a wrapped attempts state.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.transformLatest

class RenderedNotesState(manager: PageViewModel) : AttemptsState<List<Note>> {
    /**
     * transformLatest restarts the notes collection on each new blocks value, so every emission
     * pairs the newest blocks with a notes value.
     */
    private val state = attemptsState(
        NativePageNotes.blocksFlow(manager).transformLatest { blocks ->
            NativePageNotes.notesFlow(manager).collect { notes ->
                emit(NativePageNotes.buildSpans(blocks, notes))
            }
        },
        { buildRenderedNotes(manager) }
    )

    private fun buildRenderedNotes(pageViewModel: PageViewModel): List<Note> {
        // Null notes become an empty list.
        return NativePageNotes.buildSpans(
            blocks = pageViewModel.blocks,
            notes = pageViewModel.notes.orEmpty()
        )
    }

    override fun stateIn(scope: CoroutineScope): StateFlow<List<Note>?> =
        state.stateIn(scope)

    @Composable
    override fun asState(): State<List<Note>?> =
        state.asState()
}
