/*
 * Builds a dropdown with edit, go-to and delete entries, each forwarding its click to the matching
 * callback. The caller controls visibility through expanded.
 */
package unnamed

import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp

@Composable
fun NotebookCellMenu(
    expanded: Boolean,
    onEdit: () -> Unit,
    onGoTo: () -> Unit,
    onDelete: () -> Unit,
    onDismiss: () -> Unit
) {
    // The menu never hides itself on a click or an outside tap; it only calls onDismiss, so the
    // caller must set expanded to false. The offset shifts it 8dp horizontally from its anchor.
    DropdownMenu(
        expanded = expanded,
        onDismissRequest = onDismiss,
        offset = DpOffset(8.dp, 0.dp)
    ) {
        // Text and icons come from lambdas held in NotebookCellMenuComposables.
        DropdownMenuItem(
            text = NotebookCellMenuComposables.editOptionLambda,
            onClick = onEdit,
            leadingIcon = NotebookCellMenuComposables.leadingIconLambda
        )
        DropdownMenuItem(
            text = NotebookCellMenuComposables.goOptionLambda,
            onClick = onGoTo,
            leadingIcon = NotebookCellMenuComposables.trailingIconLambda
        )
        DropdownMenuItem(
            text = NotebookCellMenuComposables.deleteOptionLambda,
            onClick = onDelete,
            leadingIcon = NotebookCellMenuComposables.secondaryIconLambda
        )
    }
}
