/*
 * Resizes the activity's first content child so it ends at the top of the soft keyboard whenever
 * the keyboard covers a large part of the window. The init block registers a global layout
 * listener that runs adjustLayoutForKeyboard on every layout pass. That method measures the
 * visible display frame and writes a new height only when the value differs from the previous
 * pass.
 */
package unnamed

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.widget.FrameLayout

/** Listen to keyboard visibility changes and set the content height to what's visible automatically. */

internal class KeyboardHeightAdjuster private constructor(activity: Activity) {
    private val contentView: View
    private val contentParams: FrameLayout.LayoutParams
    /**
     * Starts at 0, so the first layout pass with a non-zero visible height always sets the height.
     */
    private var lastVisibleHeight = 0

    private fun adjustLayoutForKeyboard() {
        val visibleHeight = getVisibleHeight()
        if (visibleHeight != lastVisibleHeight) {
            val rootViewHeight = contentView.rootView.height
            val heightDelta = rootViewHeight - visibleHeight
            // A quarter of the root height separates a keyboard from system bars: with a root of
            // 2000 and a visible height of 1200, the delta of 800 exceeds 500 and the height
            // becomes 1200; with a visible height of 1900, the delta of 100 keeps the full 2000.
            contentParams.height = if (heightDelta > rootViewHeight / 4) {
                rootViewHeight - heightDelta
            } else {
                rootViewHeight
            }
            contentView.requestLayout()
            this.lastVisibleHeight = visibleHeight
        }
    }

    private fun getVisibleHeight(): Int {
        val rect = Rect()
        contentView.getWindowVisibleDisplayFrame(rect)
        return rect.bottom - rect.top
    }

    companion object {
        fun Activity.install() {
            KeyboardHeightAdjuster(this)
        }
    }

    init {
        val content = activity.findViewById<FrameLayout>(android.R.id.content)
        contentView = content.getChildAt(0)
        contentView.viewTreeObserver.addOnGlobalLayoutListener { adjustLayoutForKeyboard() }
        // The cast throws if the child's layout params are not FrameLayout params.
        contentParams = contentView.layoutParams as FrameLayout.LayoutParams
    }
}
