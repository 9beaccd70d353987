/*
 * An inspector tree node that also keeps the group's parameters, passing everything else to
 * TreeNode2.
 */
package unnamed

class ComposableInspectorNode(
    key: Any,
    name: String,
    box: IntRect,
    location: CallLocation,
    identity: Any?,
    private val parameters: List<GroupParameter>,
    data: Collection<Any?>,
    children: Collection<TreeNode2>,
    isInline: Boolean,
) : TreeNode2(key, name, location, identity, box, data, children, isInline)
