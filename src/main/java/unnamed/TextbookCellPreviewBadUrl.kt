/*
 * Renders a single CourseLobbyTextbookCell from fixed sample data at full width, leaving every
 * optional argument at its default; all four callbacks lead to empty handlers, so taps and copy
 * actions have no effect.
 */
package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.belrelor.android.app.repository.textbooks.model.Textbook

object TextbookCellPreviewBadUrl {
    @Composable
    fun renderCell() {
        val otherAuthors = listOf("Ashford", "Bramley", "Corwin", "Dunmore", "Everly")
        // The third argument is the plain text "bad url" where the other samples pass an image
        // path.
        val textbook = Textbook("123456", 123456, "bad url", "Human Physiology", otherAuthors, 123)
        CourseLobbyTextbookCell(
            textbook = textbook,
            onCellClicked = { handleCellClicked() },
            onReadOnlineClicked = { handleReadOnlineClicked() },
            onCopyUrl = { handleCopyUrl() },
            onCopyTitle = { handleCopyTitle() },
            modifier = Modifier.fillMaxWidth()
        )
    }

    private fun handleCellClicked() {
    }

    private fun handleReadOnlineClicked() {
    }

    private fun handleCopyUrl() {
    }

    private fun handleCopyTitle() {
    }
}
