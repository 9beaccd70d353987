/*
 * Shows a vertical column of three note type buttons, neutral, important and confusing, spaced 16
 * dp apart. Each button is passed the current type, its own type and whether that type is in
 * availableTypes, and a click forwards the chosen type to onNoteTypeSelected.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.belrelor.android.app.course.pages.models.PageNoteType

@Composable
fun NoteDialogColorSelector(
    noteType: PageNoteType,
    availableTypes: List<PageNoteType>,
    onNoteTypeSelected: (PageNoteType) -> Unit
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Button order here fixes the top-to-bottom order on screen.
        NoteTypeIconButton(
            currentNoteType = noteType,
            buttonNoteType = PageNoteType.NEUTRAL,
            isAvailable = PageNoteType.NEUTRAL in availableTypes,
            onClick = onNoteTypeSelected
        )
        NoteTypeIconButton(
            currentNoteType = noteType,
            buttonNoteType = PageNoteType.IMPORTANT,
            isAvailable = PageNoteType.IMPORTANT in availableTypes,
            onClick = onNoteTypeSelected
        )
        NoteTypeIconButton(
            currentNoteType = noteType,
            buttonNoteType = PageNoteType.CONFUSING,
            isAvailable = PageNoteType.CONFUSING in availableTypes,
            onClick = onNoteTypeSelected
        )
    }
}
