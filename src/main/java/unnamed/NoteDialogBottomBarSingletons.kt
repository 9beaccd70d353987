/*
 * Holds fixed composable lambdas for the note dialog's bottom bar: a delete action button and two
 * note type selectors set to the neutral type, one enabled and one disabled, whose callbacks do
 * nothing.
 */
package unnamed

import androidx.compose.runtime.Composable
import com.belrelor.android.app.course.pages.models.PageNoteType

/**
 * Singleton lambda instances for bottom bar components in NoteDialog.
 */
internal object NoteDialogBottomBarSingletons {
    val deleteIconLambda: @Composable () -> Unit = {
        ActionFab(
            icon = IconConverter.delete(AppIcons.defaultIcons()),
            contentDescription = string(StringIds.delete)
        )
    }

    /**
     * Offers all three note types but ignores selection and dismissal, so the shown type stays
     * neutral.
     */
    private val enabledTypeSelectorLambda: @Composable () -> Unit = {
        NoteTypeSelector(
            type = PageNoteType.NEUTRAL,
            displayType = listOf(PageNoteType.NEUTRAL, PageNoteType.IMPORTANT, PageNoteType.CONFUSING),
            onTypeSelected = { /* No-op callback */ },
            onDismissRequest = { /* No-op callback */ },
            enabled = true,
        )
    }

    /**
     * Identical to the selector above except that enabled is false.
     */
    private val disabledTypeSelectorLambda: @Composable () -> Unit = {
        NoteTypeSelector(
            type = PageNoteType.NEUTRAL,
            displayType = listOf(PageNoteType.NEUTRAL, PageNoteType.IMPORTANT, PageNoteType.CONFUSING),
            onTypeSelected = { /* No-op callback */ },
            onDismissRequest = { /* No-op callback */ },
            enabled = false,
        )
    }
}
