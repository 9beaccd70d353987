package unnamed

import androidx.compose.ui.layout.LayoutCoordinates

// Coordinator of the node kind with mask 16
internal fun LayoutNode2.layoutCoordinates(): LayoutCoordinates = requireCoordinator(LayoutNodeKind(16))
