/*
 * Holds composable lambdas: a private empty-state button with an empty handler, a tutorial text
 * that runs only in a RowScope, and texts for the delete-note and delete-fail messages.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object NotebookComposables {
    private val emptyStateButtonLambda = @Composable {
        NotebookEmptyButton {}
    }
    
    /**
     * The receiver is RowScope, so this can only be invoked within that scope.
     */
    val primaryButtonLambda: @Composable RowScope.() -> Unit = @Composable {
        // This text reads its string through ComposeResources, while the two delete texts use
        // StringResources.
        Text(ComposeResources.string(StringIds.notebook_empty_tutorial))
    }

    val deleteNoteLambda: @Composable () -> Unit = {
        Text(StringResources.string(StringIds.add_edit_note_delete_note_message))
    }

    val deleteFailLambda: @Composable () -> Unit = {
        Text(StringResources.string(StringIds.add_edit_note_delete_fail_message))
    }
}
