/*
 * Renders one page of a three-page card sequence, picking the image, title and body resources by
 * page index.
 */
package unnamed

import androidx.compose.runtime.Composable

@Composable
private fun TtsPageContent(
    page: Int,
) {
    // A page outside 0..2 throws IllegalArgumentException here, which lets each else branch below
    // stand for page 2 only. The three when blocks must keep the same page order.
    require(page in 0..2) { "Invalid page number: $page" }

    NewSectionCard.Content(
        painter = PainterResources.load(
            when (page) {
                0 -> DrawableIds.whats_new_tts_1
                1 -> DrawableIds.whats_new_tts_2
                else -> DrawableIds.whats_new_tts_3
            }
        ),
        title = StringResources.load(
            when (page) {
                0 -> StringIds.whats_new_tts_1_title
                1 -> StringIds.whats_new_tts_2_title
                else -> StringIds.whats_new_tts_3_title
            }
        ),
        body = StringResources.load(
            when (page) {
                0 -> StringIds.whats_new_tts_1_body
                1 -> StringIds.whats_new_tts_2_body
                else -> StringIds.whats_new_tts_3_body
            }
        )
    )
}
