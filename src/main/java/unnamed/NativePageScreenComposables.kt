/*
 * Supplies the fixed-text composables that native pages show as messages when adding or removing
 * highlights, when a note can't be added, and when changes would be discarded. Each message is a
 * private lambda built once, exposed through a get-prefixed getter and again through a plain-named
 * alias. Every lambda calls the Content function of a nested object, which renders a single Text
 * from a string resource.
 */
package unnamed

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

object NativePageScreenComposables {
    /**
     * Keeping each lambda in a field means every read returns the same instance, which a caller
     * can pass as a stable composable slot.
     */
    private val addHighlightMessageLambda: @Composable () -> Unit = @Composable {
        AddHighlightMessageContent.Content()
    }

    private val removeHighlightConfirmMessageLambda: @Composable () -> Unit = @Composable {
        RemoveHighlightConfirmMessageContent.Content()
    }

    private val removeHighlightMessageLambda: @Composable () -> Unit = @Composable {
        RemoveHighlightMessageContent.Content()
    }

    private val cannotAddNoteMessageLambda: @Composable () -> Unit = @Composable {
        CannotAddNoteMessageContent.Content()
    }

    private val discardChangesMessageLambda: @Composable () -> Unit = @Composable {
        DiscardChangesMessageContent.Content()
    }

    /**
     * Each getter returns its stored private lambda, so reading it never creates a new function
     * object.
     */
    val getAddHighlightMessage: @Composable () -> Unit
        get() = addHighlightMessageLambda

    val getRemoveHighlightConfirmMessage: @Composable () -> Unit
        get() = removeHighlightConfirmMessageLambda

    val getDiscardChangesMessage: @Composable () -> Unit
        get() = discardChangesMessageLambda

    val getRemoveHighlightMessage: @Composable () -> Unit
        get() = removeHighlightMessageLambda

    val getCannotAddNoteMessage: @Composable () -> Unit
        get() = cannotAddNoteMessageLambda

    /**
     * These aliases read through to the get-prefixed getters, so both names return the same
     * lambda. For example, addHighlightMessage and getAddHighlightMessage are the same instance.
     */
    val addHighlightMessage get() = getAddHighlightMessage
    val removeHighlightConfirmMessage get() = getRemoveHighlightConfirmMessage
    val discardChangesMessage get() = getDiscardChangesMessage
    val removeHighlightMessage get() = getRemoveHighlightMessage
    val cannotAddNoteMessage get() = getCannotAddNoteMessage

    /**
     * Each nested object shows one string resource as plain Text with default styling, so changing
     * a message's wording means changing only its resource.
     */
    object AddHighlightMessageContent {
        @Composable
        fun Content() {
            Text(text = stringResource(id = R.string.native_pages_add_highlight_message))
        }
    }

    object RemoveHighlightConfirmMessageContent {
        @Composable
        fun Content() {
            Text(text = stringResource(id = R.string.native_pages_remove_highlight_confirm_message))
        }
    }

    object DiscardChangesMessageContent {
        @Composable
        fun Content() {
            Text(text = stringResource(id = R.string.discard_changes_message))
        }
    }

    object RemoveHighlightMessageContent {
        @Composable
        fun Content() {
            Text(text = stringResource(id = R.string.native_pages_remove_highlight_message))
        }
    }

    object CannotAddNoteMessageContent {
        @Composable
        fun Content() {
            Text(text = stringResource(id = R.string.native_pages_cannot_add_note_message))
        }
    }
}
