/*
 * Bridges the platform ActionMode.Callback2 to an ActionMenuState. Create, prepare, click and
 * destroy pass straight through and return the state's answers, while the content rect is read
 * from the state and converted to integer pixels.
 */
package unnamed

import android.graphics.Rect
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View

/**
 * Forwards Android action mode callbacks to an [ActionMenuState].
 */
internal class ActionModeCallbackAdapter(
    private val callback: ActionMenuState,
) : ActionMode.Callback2() {

    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean =
        callback.onItemClicked(mode, item)

    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean =
        callback.onCreate(mode, menu)

    override fun onDestroyActionMode(mode: ActionMode) = callback.onDestroy()

    override fun onGetContentRect(mode: ActionMode, view: View, outRect: Rect?) {
        val contentRect = callback.contentRect()
        // Each coordinate is truncated toward zero by toInt, so 10.9 becomes 10; when outRect is
        // null, nothing is written.
        outRect?.set(
            contentRect.left.toInt(),
            contentRect.top.toInt(),
            contentRect.right.toInt(),
            contentRect.bottom.toInt(),
        )
    }

    override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean =
        callback.onPrepare(mode, menu)
}
