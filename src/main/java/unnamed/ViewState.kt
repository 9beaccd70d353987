package unnamed

import android.view.View

/**
 * Creates an [InvalidatingState] whose callback invalidates this view.
 */
fun <T> View.createInvalidatingState(defaultValue: T) = InvalidatingState(defaultValue) {
    invalidateView()
}

/**
 * invalidate() must be called on the UI thread. It only schedules a redraw.
 */
private fun View.invalidateView() {
    invalidate()
}
