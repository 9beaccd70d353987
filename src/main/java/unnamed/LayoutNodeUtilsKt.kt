/*
 * True when W() is non-null and either the parent is absent or has a null W(), or Q().w() holds.
 */
package unnamed

import androidx.compose.ui.node.LayoutNode

internal fun LayoutNode.isTopLayoutNode() =
    W() != null && (parent?.W() == null || Q().w())
