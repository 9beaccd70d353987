/*
 * Stacks a padded PracticeBanner and two PracticeCard entries in a Column. Each card's
 * call-to-action is wired to its own private click handler.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object PracticeSpaceReviewCards {
    private fun onReviewConceptsClick() {}

    private fun onReviewChaptersClick() {}

    @Composable
    fun RenderReviewCards() {
        Column {
            // Padding is 16dp on start, end and bottom only, so the banner sits against the top of
            // the column.
            PracticeBanner(Modifier.padding(start = 16.dp, end = 16.dp, bottom = 16.dp))
            // Only this card passes hasBeenUsed = true, while the second card leaves that
            // parameter at its default.
            PracticeCard(
                titleRes = StringIds.review_challenging_concepts,
                subtitleRes = StringIds.brush_up_on_the_concepts_you_struggled_with,
                ctaTextRes = StringIds.review_concepts,
                iconRes = DrawableIds.archery,
                onCtaClicked = ::onReviewConceptsClick,
                hasBeenUsed = true,
            )
            // Puts a 4dp gap between the two cards.
            Spacer(modifier = Modifier.height(4.dp))
            PracticeCard(
                titleRes = StringIds.review_chapters,
                subtitleRes = StringIds.reflect_on_what_you_ve_learned_so_far,
                ctaTextRes = StringIds.select_chapter,
                iconRes = DrawableIds.top_hat,
                onCtaClicked = ::onReviewChaptersClick,
            )
        }
    }
}
