package unnamed

/**
 * One node of the course content tree: the content item it shows ([publishedContent]), its parent
 * (null for the root) and its children in sibling order. The item is also reachable under the
 * other names callers use for it (item, content, contentItem, info).
 *
 * The children are copied into a list of the node's own unless an ArrayList is handed in, so a
 * caller may pass an immutable list and children can still be added later.
 */
class CourseTreeNode(
    var parent: CourseTreeNode?,
    children: List<CourseTreeNode>,
    val publishedContent: ContentItem,
) {
    val children: MutableList<CourseTreeNode> = if (children is ArrayList) children else ArrayList(children)

    val item: ContentItem
        get() = publishedContent

    val content: ContentItem
        get() = publishedContent

    fun content(): ContentItem = publishedContent

    val contentItem: ContentItem
        get() = publishedContent

    fun contentItem(): ContentItem = publishedContent

    val info: ContentItem
        get() = publishedContent

    override fun toString(): String = "CourseTreeNode(${publishedContent.id}, ${children.size} children)"
}
