/*
 * Defines a three-page tutorial section of highlight cards and renders each page from a drawable,
 * a title and a body chosen by page index. Whether the section has been shown is read from and
 * written straight to the preference store, so the flag outlasts the section object.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

public class HighlightWhatsNewSection(
    private val persistence: PreferenceStore
) : TutorialSection {
    override val sectionId = "highlights"
    override val order: Int = 3
    /**
     * Must match HighlightPageContent, which accepts only indices 0 to 2 and throws for any other.
     */
    override fun itemCount() = 3

    /**
     * Reads false until something sets it, and every write goes straight to the store under the
     * same key.
     */
    override var hasShown: Boolean
        get() = persistence.getBoolean("hasShownHighlights", false)
        set(displayed) {
            persistence.putBoolean("hasShownHighlights", displayed)
        }

    @Composable
    override fun PageContent(pageIndex: Int) = HighlightPageContent(pageIndex)
}

@Composable
private fun HighlightPageContent(i: Int) {
    val drawableRes: Int
    // The branch assigns drawableRes as a side effect and yields the title. Index 1, for example,
    // gives highlight_2's drawable and title, and any index outside 0..2 throws
    // IllegalArgumentException.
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
