/*
 * Renders one CourseLobbyTextbookCell from fixed sample data with an image path as the third
 * Textbook argument, at full width and with isSelectable set to false; the four callbacks go to
 * empty handlers, so interactions do nothing.
 */
package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.belrelor.android.app.repository.textbooks.model.Textbook

object TextbookCellPreviewCover {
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
        val modifier = Modifier.fillMaxWidth()
        // Compared with TextbookCellPreviewBadUrl, only the third Textbook argument and
        // isSelectable = false differ; holding the modifier in a local changes nothing.
        CourseLobbyTextbookCell(
            textbook = textbook,
            onCellClicked = { handleCellClicked() },
            onReadOnlineClicked = { handleReadOnlineClicked() },
            onCopyUrl = { handleCopyUrl() },
            onCopyTitle = { handleCopyTitle() },
            modifier = modifier,
            isSelectable = false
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
