package unnamed

import androidx.compose.runtime.Composable

object NotebookComposables2 {

    /**
     * Each lambda shows one fixed message, looked up from string resources during composition.
     */
    val deleteNoteLambda: @Composable () -> Unit = {
        Lb3.b(StringResources.string(StringIds.add_edit_note_delete_note_message))
    }

    val deleteFailLambda: @Composable () -> Unit = {
        Lb3.b(StringResources.string(StringIds.add_edit_note_delete_fail_message))
    }
}
