/*
 * Supplies a list of tutorial sections, and a factory interface creates sources.
 */
package unnamed

interface ContentSource {
    fun getItems(): List<TutorialSection>

    fun interface Factory {
        fun create(): ContentSource
    }
}
