package unnamed

/**
 * Holds a [ContentItem] and the [ModuleItem] that represents the content's status.
 */
data class ContentStatus(val contentItem: ContentItem, private val statusItem: ModuleItem)
