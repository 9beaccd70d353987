/*
 * Abstract tree node with a settable parent link and integer weight; subclasses supply copying and
 * attaching.
 */
package unnamed

public abstract class WeightedTreeNode {
    public var parent: WeightedTreeNode? = null
    public var weight: Int = CP2.H().f()

    public abstract fun copy(): WeightedTreeNode
    public abstract fun attach(parent: WeightedTreeNode)
}
