package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerHoverIcon as libraryPointerHoverIcon
import androidx.compose.ui.input.pointer.PointerIcon

/**
 * Modifier to set a pointer icon for when a mouse pointer enters this
 * component or one of its descendants.
 *
 * @param icon The icon that should be shown when this component is the target.
 * @param overrideDescendants If false, the icon set by this modifier will only take
 * effect if this component is the hover target. If true, the icon set by this
 * modifier will be shown when this component or any of its descendants are hovered.
 */
fun Modifier.pointerHoverIcon(
    icon: PointerIcon,
    overrideDescendants: Boolean = false
) = libraryPointerHoverIcon(icon, overrideDescendants)
