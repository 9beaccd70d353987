package unnamed

/**
 * Returns the input list itself when no tree can be adopted or fewer than two roots exist.
 */
internal fun groupViewInfos(allViewInfoRoots: List<ViewInfoRoot>): List<ViewInfoRoot> {
    // If we only have one or fewer root nodes, nothing to do.
    if (allViewInfoRoots.size < 2) return allViewInfoRoots

    // Create ViewInfoNodes for each viewInfoRoot
    val roots = allViewInfoRoots.map { ViewInfoNode(it) }

    // Collect all ViewInfoNodes in the tree(s) that have a view key, grouped by that key.
    val candidateOrphanedNodes = roots.flatMap { it.descendants() }
        .map { node -> node.viewKey to node }
        .filter { (viewId, _) -> viewId != null }
        .groupBy { (viewId, _) -> viewId }

    // Adopt all orphan trees to create a single hierarchy.
    val mutableRoots = roots.toMutableSet()
    // Each tree goes under the first node from another tree whose view key equals the parent key
    // of any of its descendants; trees with no match stay roots.
    for (viewInfoNode in roots) {
        val lastAndroidLikeNode = viewInfoNode.descendants().asSequence()
            .flatMap { candidateOrphanedNodes[it.viewKey?.parentKey].orEmpty() }
            // don't assign this tree to be a child of itself
            .filter { (_, candidateNode) -> candidateNode.findRootNode() != viewInfoNode }
            .map { (_, candidateNode) -> candidateNode }
            .firstOrNull() ?: continue

        // Setting parent merges this tree into the other hierarchy, so it must leave the result
        // set.
        viewInfoNode.parent = lastAndroidLikeNode
        mutableRoots.remove(viewInfoNode)
    }


    return mutableRoots.map { it.root }
}
