package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

@Composable
private fun HighlightPageContent(i: Int) {
    val drawableRes: Int
    // Every non-throwing branch assigns drawableRes, so it is definitely assigned when used below.
    val titleRes = when (i) {
        0 -> {
            drawableRes = R.drawable.whats_new_highlight_1
            StringId.whats_new_highlight_1_title
        }

        1 -> {
            drawableRes = R.drawable.whats_new_highlight_2
            StringId.whats_new_highlight_2_title
        }

        2 -> {
            drawableRes = R.drawable.whats_new_highlight_3
            StringId.whats_new_highlight_3_title
        }

        else -> {
            throw IllegalArgumentException()
        }
    }
    NewSectionCard(
        painterResource(drawableRes),
        annotatedStringResource(titleRes),
        annotatedStringResource(
            when (i) {
                0 -> {
                    StringId.whats_new_highlight_1_body
                }

                1 -> {
                    StringId.whats_new_highlight_2_body
                }

                2 -> {
                    StringId.whats_new_highlight_3_body
                }

                else -> {
                    throw IllegalArgumentException()
                }
            }
        )
    )
}
