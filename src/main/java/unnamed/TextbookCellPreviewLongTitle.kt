/*
 * Renders one CourseLobbyTextbookCell whose sample data stresses text length: thirteen author
 * names and a fourth Textbook argument of over a hundred characters, with numbers unlike the other
 * samples; the cell spans full width and its callbacks go to empty handlers.
 */
package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.belrelor.android.app.repository.textbooks.model.Textbook

object TextbookCellPreviewLongTitle {
    @Composable
    fun renderCell() {
        // Thirteen names, against five in the other samples, give the cell a long list to lay out.
        val otherAuthors = listOf(
            "Alice",
            "Bob",
            "Cory",
            "David",
            "Emma",
            "Fanny",
            "Gary",
            "Horace",
            "Ingrid",
            "Justin",
            "Kevin",
            "Larry",
            "Margaret"
        )
        val textbook = Textbook(
            "123456",
            234567,
            "images/marketplace/cover_photos/44e9f2d3-8725-45dc-a9bc-caf96cb582dd/9780176593094_1903x2400.jpeg",
            "A textbook with a very long title. It's so long. See how long it is? I bet you weren't expecting it to be this long.",
            otherAuthors,
            234
        )
        // No optional flags are passed, so only the longer data sets this sample apart.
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
