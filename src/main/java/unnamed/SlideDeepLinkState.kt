/*
 * Holds the optional thread, item and parent ids of a slide deep link, compared field by field.
 */
package unnamed

class SlideDeepLinkState(
    val threadId: String?,
    val itemId: String?,
    val itemParentId: String?,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SlideDeepLinkState) return false

        if (threadId != other.threadId) return false
        if (itemId != other.itemId) return false
        if (itemParentId != other.itemParentId) return false

        return true
    }

    override fun hashCode(): Int {
        // Null ids add 0, so a state with all three ids null hashes to 0.
        var result = threadId?.hashCode() ?: 0
        result = 31 * result + (itemId?.hashCode() ?: 0)
        result = 31 * result + (itemParentId?.hashCode() ?: 0)
        return result
    }

    /**
     * Lists all three ids, printing null for absent ones.
     */
    override fun toString(): String =
        "SlideDeepLinkState(threadId=$threadId, itemId=$itemId, itemParentId=$itemParentId)"
}
