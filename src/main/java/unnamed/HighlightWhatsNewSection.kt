package unnamed

import androidx.compose.runtime.Composable

public class HighlightWhatsNewSection(
    private val persistence: PreferenceStore
) : TutorialSection {
    override val sectionId = "highlights"
    override val order: Int = 3

    /**
     * Backed by "hasShownHighlights", defaulting to false, so the section counts as unshown until
     * it is set.
     */
    override var hasShown: Boolean
        get() = persistence.getBoolean("hasShownHighlights", false)
        set(displayed) {
            persistence.putBoolean("hasShownHighlights", displayed)
        }

    @Composable
    override fun PageContent(pageIndex: Int) = highlightPageContent(pageIndex)
}
