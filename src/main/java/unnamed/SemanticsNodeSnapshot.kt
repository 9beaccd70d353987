/*
 * Captures a semantics node's configuration, together with the ids of the nodes from t() that
 * still appear as keys in the current node map.
 */
package unnamed

import androidx.collection.IntObjectMap
import androidx.collection.MutableIntSet
import androidx.collection.mutableIntSetOf
import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.compose.ui.semantics.SemanticsNode

class SemanticsNodeSnapshot(
    semanticsNode: SemanticsNode,
    currentSemanticsNodes: IntObjectMap<ZE2>
) {
    val configuration: SemanticsConfiguration = semanticsNode.w()
    val ids: MutableIntSet = mutableIntSetOf()

    init {
        // Keep only the ids of child nodes that are still present
        semanticsNode.t().forEach { descendant ->
            if (currentSemanticsNodes.containsKey(descendant.id)) {
                // Only key presence in the map is checked, and the map's values are never read.
                // The set keeps each id at most once.
                ids.add(descendant.id)
            }
        }
    }
}
