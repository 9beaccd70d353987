/*
 * Renders one page of a three-page highlight tutorial by choosing the image, title and body
 * resources for the page index and passing them to a section card.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

@Composable
private fun HighlightPageContent(page: Int) {
    // Only pages 0 to 2 exist, and any other index throws IllegalArgumentException; for example,
    // page 3 fails here before any resource is loaded.
    val tutorialImageRes = when (page) {
        0 -> R.drawable.tutorial_highlight_1
        1 -> R.drawable.tutorial_highlight_2
        2 -> R.drawable.tutorial_highlight_3
        else -> throw IllegalArgumentException()
    }
    val imagePainter = painterResource(tutorialImageRes)
    val titleRes = when (page) {
        0 -> R.string.notebook_tutorial_highlight_1_title
        // Page 0 takes its title from the notebook tutorial strings, while pages 1 and 2 use the
        // what's-new title strings.
        1 -> R.string.whats_new_highlight_2_title
        2 -> R.string.whats_new_highlight_3_title
        else -> throw IllegalArgumentException()
    }
    val title = AnnotatedStringResourceById(titleRes)
    val bodyRes = when (page) {
        0 -> R.string.whats_new_highlight_1_body
        1 -> R.string.whats_new_highlight_2_body
        2 -> R.string.whats_new_highlight_3_body
        else -> throw IllegalArgumentException()
    }
    val body = AnnotatedStringResourceById(bodyRes)
    NewSectionCard(imagePainter, title, body)
}
