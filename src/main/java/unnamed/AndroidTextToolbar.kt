/*
 * Shows the Compose text toolbar as a floating platform ActionMode on the given view. showMenu
 * writes the anchor rect and callbacks into one shared ActionMenuState, then either starts a mode
 * or invalidates the running one so it rereads that state. hide finishes the mode, and the state's
 * onDismiss clears actionMode so the next showMenu starts a new one.
 */
package unnamed

import android.view.ActionMode
import android.view.View
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.platform.TextToolbarStatus
import androidx.compose.ui.platform.TextToolbar

class AndroidTextToolbar(private val view: View) : TextToolbar {
    private val actionMenuState = ActionMenuState(onDismiss = { actionMode = null })
    private var actionMode: ActionMode? = null
    override var status: TextToolbarStatus = TextToolbarStatus.Hidden
        private set

    override fun showMenu(
        rect: Rect,
        onCopyRequested: (() -> Unit)?,
        onPasteRequested: (() -> Unit)?,
        onCutRequested: (() -> Unit)?,
        onSelectAllRequested: (() -> Unit)?
    ) {
        actionMenuState.rect = rect
        actionMenuState.onCopyRequested = onCopyRequested
        actionMenuState.onCutRequested = onCutRequested
        actionMenuState.onPasteRequested = onPasteRequested
        actionMenuState.onSelectAllRequested = onSelectAllRequested
        // Null on the first show, after hide, or after the state's onDismiss callback has run;
        // otherwise the running mode is reused rather than stacking a second toolbar.
        if (actionMode == null) {
            status = TextToolbarStatus.Shown
            actionMode = ActionModeStarter.start(
                view = view,
                actionModeCallback = ActionModeCallbackAdapter(actionMenuState),
                type = ActionMode.TYPE_FLOATING
            )
        } else {
            actionMode?.invalidate()
        }
    }

    override fun hide() {
        status = TextToolbarStatus.Hidden
        actionMode?.finish()
        actionMode = null
    }
}
