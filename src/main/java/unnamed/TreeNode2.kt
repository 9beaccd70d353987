/*
 * Models a tree node with name, location, bounding box, data and children; extra items default to
 * empty.
 */
package unnamed

sealed class TreeNode2 (
    private val key: Any?,
    val name: String,
    val location: NodeLocation,
    private val identity: Any?,
    val box: IntRect,
    val data: Collection<Any?>,
    val children: Collection<TreeNode2>,
    private val isInline: Boolean
) {
    open val extraItems: List<ExtraItem>
        get() = emptyList()
}
