/*
 * Declares an undo history with recordEdit, which takes a text snapshot, timestamp, merge
 * behaviour and force flag, and companion accessors for the undo and redo stacks of a given
 * history. Each of these three bodies throws NullPointerException unconditionally.
 */
package unnamed

import androidx.compose.foundation.text.input.internal.undo.TextFieldEditUndoBehavior

class UndoHistory {

    fun recordEdit(
        sequence: CharSequence,
        timestamp: Long,
        behavior: TextFieldEditUndoBehavior = TextFieldEditUndoBehavior.MergeIfPossible,
        force: Boolean
    ) {
        throw NullPointerException()
    }

    private companion object {
        @JvmStatic
        fun getUndoStack(history: UndoHistory): UndoStack {
            throw NullPointerException()
        }

        @JvmStatic
        fun getRedoStack(history: UndoHistory): RedoStack {
            throw NullPointerException()
        }
    }
}
