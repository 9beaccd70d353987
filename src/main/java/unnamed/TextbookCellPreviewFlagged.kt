/*
 * Renders one CourseLobbyTextbookCell from fixed sample data with an image path, at full width,
 * with textbookHasBeenSelected explicitly false and isLastCell true; all four callbacks go to
 * empty handlers, so the cell shows these flags without reacting to input.
 */
package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.belrelor.android.app.repository.textbooks.model.Textbook

object TextbookCellPreviewFlagged {
    @Composable
    fun renderCell() {
        val otherAuthors = listOf("Ashford", "Bramley", "Corwin", "Dunmore", "Everly")
        val textbook = Textbook(
            "123456",
            123456,
            "images/marketplace/cover_photos/7add525f-ddb0-4ca3-9157-9722fd57304c/Long_6e_Cover.jpg",
            "Human Physiology",
            otherAuthors,
            123
        )
        CourseLobbyTextbookCell(
            textbook = textbook,
            onCellClicked = { handleCellClicked() },
            onReadOnlineClicked = { handleReadOnlineClicked() },
            onCopyUrl = { handleCopyUrl() },
            onCopyTitle = { handleCopyTitle() },
            modifier = Modifier.fillMaxWidth(),
            textbookHasBeenSelected = false,
            isLastCell = true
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
