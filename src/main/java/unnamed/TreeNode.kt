package unnamed

public abstract class TreeNode {
    public var parent: TreeNode? = null
    /**
     * Every instance takes its starting weight from CP2.H().f() at construction.
     */
    public var weight: Int = CP2.H().f()

    public abstract fun copy(): TreeNode
    public abstract fun attach(parent: TreeNode)
}
