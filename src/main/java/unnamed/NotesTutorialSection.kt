/*
 * Describes a three-page notes tutorial that cannot be skipped, draws each page with the shared
 * page renderer, and ignores display changes.
 */
package unnamed

import androidx.compose.runtime.Composable

class NotesTutorialSection : TutorialSection {
    override val title = "Notes Tutorial"
    override val pageCount = 3
    override val isSkippable: Boolean
        get() = false

    @Composable
    override fun PageContent(page: Int) {
        TutorialPageContent(page)
    }

    override fun onDisplayed(displayed: Boolean) {}
}
