package unnamed

import java.time.ZonedDateTime

/**
 * What the course shows at one moment: the content tree, each item's status (by item id), the
 * items answered, and when each item was last changed (by item id).
 */
data class ContentState(
    val tree: CourseTree,
    val moduleItems: Map<String, CourseDetails>,
    val answeredModuleItemIds: Set<String>,
    val lastUpdated: Map<String, ZonedDateTime>,
) {
    /** The statuses under the name the answers manager uses. */
    val items: Map<String, CourseDetails>
        get() = moduleItems
}
