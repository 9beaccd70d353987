package unnamed

import androidx.compose.ui.node.DelegatableNode

/** The copied modifier-node interfaces extend this name: a node of a modifier chain, as Compose's public API has it. */
typealias BaseItemMarker = DelegatableNode
