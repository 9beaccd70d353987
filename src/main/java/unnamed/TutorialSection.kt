package unnamed

import androidx.compose.runtime.Composable

/** One topic of the what's-new tutorial: its pages, and whether the student has been shown it. */
interface TutorialSection {
    val sectionId: String
    val order: Int
    var hasShown: Boolean

    /** How many pages the section shows. */
    fun itemCount(): Int

    @Composable
    fun PageContent(pageIndex: Int)
}
