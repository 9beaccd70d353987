/*
 * Builds a fixed two-item tutorial list, with the highlight section first and the notes section
 * second.
 */
package unnamed

class AnnotationListBuilder {

    fun createItems(
        highlight: HighlightTutorialSection,
        note: NotesTutorialSection
    ): List<TutorialSection> = listOf(
        highlight, note
    )
}
