/*
 * Renders one CourseLobbyTextbookCell from the same sample data as TextbookCellPreviewBadUrl,
 * including the "bad url" third argument, at full width and with an explicit CardStyle(0); its
 * four callbacks go to empty handlers.
 */
package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.belrelor.android.app.repository.textbooks.model.Textbook

object TextbookCellPreviewCustomPadding {
    @Composable
    fun renderCell() {
        val otherAuthors = listOf("Ashford", "Bramley", "Corwin", "Dunmore", "Everly")
        val textbook = Textbook("123456", 123456, "bad url", "Human Physiology", otherAuthors, 123)
        CourseLobbyTextbookCell(
            textbook = textbook,
            onCellClicked = { handleCellClicked() },
            onReadOnlineClicked = { handleReadOnlineClicked() },
            onCopyUrl = { handleCopyUrl() },
            onCopyTitle = { handleCopyTitle() },
            modifier = Modifier.fillMaxWidth(),
            cardStyle = CardStyle(0)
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
