/*
 * Tracks the answerable blocks and the current position.
 */
package unnamed

data class QuestionNavigationBarState(
    val answerable: List<ContentBlock> = emptyList(),
    val current: Int = 0,
) {
    /**
     * Has no bounds check: with 3 blocks and current 2, this reads index 3 and throws.
     */
    val next: ContentBlock get() {
        val nextIndex = current + 1
        return answerable[nextIndex]
    }

    val previous: ContentBlock get() {
        val prevIndex = current - 1
        return answerable[prevIndex]
    }

    val hasQuestions: Boolean get() = answerable.isNotEmpty()
}
