/*
 * Flattens tutorial sections into one paged list, where each page index maps to a section and an
 * item within it. The count and the mapping are recomputed only when sections changes.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
internal fun WhatsNewScreen(
    sections: List<TutorialSection>,
    heading: String,
    onClose: () -> Unit,
) {
    val totalItems = remember(sections) { sections.sumOf { it.itemCount() } }
    val indexedContent = remember(sections) {
        // Sections with 2 and 3 items give pages 0 to 4, and page 3 maps to the second section's
        // item 1.
        sections.flatMap { section ->
            (0 until section.itemCount()).map { index -> section to index }
        }
    }

    WhatsNewLayout(
        pageCount = totalItems,
        heading = heading,
        onClose = onClose,
    ) { index ->
        val (section, itemIndex) = indexedContent[index]
        section.Content(itemIndex)
    }
}
