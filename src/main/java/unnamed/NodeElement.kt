package unnamed

import androidx.compose.ui.node.ModifierNodeElement

/**
 * Represents a modifier element whose primary model is updating a particular type of
 * [androidx.compose.ui.Modifier.Node] implementation: create() makes the node, update(node)
 * brings it up to date with the element's state.
 */
typealias NodeElement<N> = ModifierNodeElement<N>
