/*
 * Declares a Modifier.Element that can produce its own Modifier.Node through createNode.
 */
package unnamed

import androidx.compose.ui.Modifier

public interface ModifierNodeProvider : Modifier.Element {
    public fun createNode(): Modifier.Node
}
