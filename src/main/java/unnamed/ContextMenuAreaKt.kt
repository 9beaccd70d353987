/*
 * Shows a context menu popup only while a ContextMenuState reports an Open status, positioned at
 * that status's offset. ContextMenuArea wraps content in a Box, attaches the context menu gestures
 * when enabled, and draws the menu after the content so it sits on top.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.foundation.contextmenu.ContextMenuPopup
import androidx.compose.foundation.contextmenu.ContextMenuScope

@Composable
public fun ContextMenu(
    state: ContextMenuState,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    builder: ContextMenuScope.() -> Unit
) {
    val status = state.getStatus()
    // Any status other than Open renders nothing, so the popup exists only while the state is
    // open.
    val openStatus = status as? ContextMenuState.Status.Open
    if (openStatus == null) {
        return
    }
    val open = openStatus
    // Keyed on the open status, so the position provider is rebuilt only when a different Open
    // status arrives.
    val positionProvider = remember(open) { PopupPositionProviderSkiaLayer(round(open.getOffset())) }
    ContextMenuPopup(positionProvider, onDismiss, modifier, builder)
}

@Composable
public fun ContextMenuArea(
    state: ContextMenuState,
    onDismiss: () -> Unit,
    builder: ContextMenuScope.() -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    content: @Composable () -> Unit
) {
    // When disabled, no gestures are attached, but a menu already open in the state still shows.
    val finalModifier = if (enabled) contextMenuGestures(modifier, state) else modifier
    Box(modifier = finalModifier, propagateMinConstraints = true) {
        content()
        ContextMenu(state = state, onDismiss = onDismiss, builder = builder)
    }
}
