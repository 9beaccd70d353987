/*
 * Records anchors to Compose slot-table groups in a tree whose inner nodes are nested GroupTree
 * instances. Anchors taken from a SlotTable or a SlotWriter are appended to the deepest subtree
 * that has not ended. That subtree is found by following the last unended child at each level.
 * insertGroup instead places a new anchor at the position of a predecessor group. removeAnchor
 * removes matching anchors and drops subtrees that end up empty.
 */
package unnamed

import androidx.compose.runtime.Anchor
import androidx.compose.runtime.SlotTable
import androidx.compose.runtime.SlotWriter
import androidx.compose.ui.util.fastForEach
import androidx.compose.ui.util.fastForEachIndexed

class GroupTree {
    private var nodeSize = 0
    private var dataSize = 0
    private var sourceKey: kotlin.String? = null
    private var key = 0
    /**
     * Holds Anchor entries and nested GroupTree nodes in order. It stays null until the first
     * child is added and is set back to null when removeAnchor empties it.
     */
    private var children: ArrayList<Any /* Any | GroupTree | Anchor */>? = null
    /**
     * When true, findOutermostGroup skips this node while searching for the group to append to.
     */
    private var ended = false

    private fun addChild(group: Any /* Any | GroupTree | Anchor */) {
        (children ?: ArrayList<Any /* Any | GroupTree | Anchor */>().also {
            children = it
        }).add(group)
    }

    /**
     * Searches depth-first by equality, so an anchor anywhere below a nested GroupTree also
     * counts.
     */
    private fun containsAnchor(location: Anchor): Boolean {
        children?.fastForEach {
            if (it == location) return true
            if (it is GroupTree && it.containsAnchor(location)) return true
        }
        return false
    }

    // Follows the last group that has not ended, down to the deepest one.
    private fun findOutermostGroup(): GroupTree {
        var q: GroupTree = this
        (children?.lastOrNull { it is GroupTree && !it.ended } as GroupTree?)?.let { p ->
            return p.findOutermostGroup() ?: q
        }
        return q
    }

    fun insertGroup(
        writer: SlotWriter,
        predecessor: Int,
        group: Int,
    ) {
        val children = children ?: ArrayList<Any /* Any | GroupTree | Anchor */>().also {
            children = it
        }
        var insertLocation = 0
        // A negative predecessor, or one with no anchor, puts the new anchor at the front.
        if (predecessor >= 0) {
            val pAnchor = writer.tryAnchor(predecessor)
            if (pAnchor != null) {
                children.fastForEachIndexed { index, any ->
                    if (any == pAnchor || any is GroupTree && any.containsAnchor(pAnchor)) {
                        // Inserts at the index of the entry that holds the predecessor, so the
                        // entry is placed before it. For example, with [A, T(holding P), B] and
                        // predecessor P, the new anchor goes to index 1, ahead of T.
                        children.add(index, writer.anchor(group))
                        return
                    }
                }
                insertLocation = 0
            }
        }
        children.add(insertLocation, writer.anchor(group))
    }

    fun getDataSize(): Int = dataSize

    fun getNodeSize(): Int = nodeSize

    fun getChildren(): ArrayList<Any /* Any | GroupTree | Anchor */>? = children

    fun getKey(): Int = key

    fun getSourceKey(): kotlin.String? = sourceKey

    fun removeAnchor(anchor: Anchor): Boolean {
        val children = children ?: return true
        // Walking the indices backwards keeps each removeAt from shifting entries that have not
        // been visited yet. Every equal anchor is removed, not just the first one.
        for (index in children.indices.reversed()) {
            when (val child = children.get(index)) {
                is Anchor -> if (child == anchor) children.removeAt(index)
                is GroupTree ->
                    if (!child.removeAnchor(anchor)) children.removeAt(index)
            }
        }
        // Returning false tells the parent to remove this now-empty node. A node whose children
        // were already null returns true and is kept.
        if (children.isEmpty()) {
            children.also {
                this@GroupTree.children = null
            }
            return false
        }
        return true
    }

    fun appendFromTable(table: SlotTable, group: Int) {
        // Appends to the deepest open group, or to this node if it has no open child.
        findOutermostGroup().addChild(table.anchor(group))
    }

    fun appendFromWriter(writer: SlotWriter, group: Int) {
        findOutermostGroup().addChild(writer.anchor(group))
    }
}
