/*
 * Provides motion events to a callback, either as a fresh cancel event or as the touch event's own
 * event moved by an offset.
 */
package unnamed

import android.view.MotionEvent

// Hands the block a synthetic ACTION_CANCEL event with no input source.
inline fun sendTouchEvent(timeMs: Long, block: (motionEvent: MotionEvent) -> Unit) {
    val motionEvent = MotionEvent.obtain(timeMs, timeMs, MotionEvent.ACTION_CANCEL, 0f, 0f, 0)
    motionEvent.source = 0
    block(motionEvent)
    // The event is recycled after the block returns, so the block must not keep it.
    motionEvent.recycle()
}

fun TouchEvent.cancelPointerEvent(offset: Offset, block: (motionEvent: MotionEvent?) -> Unit) {
    dispatchPointerEvent(offset, block, cancel = true)
}

fun TouchEvent.sendPointerEvent(offset: Offset, block: (motionEvent: MotionEvent?) -> Unit) {
    dispatchPointerEvent(offset, block, cancel = false)
}

/**
 * Changes the shared event only while the block runs.
 */
private fun TouchEvent.dispatchPointerEvent(
    offset: Offset,
    block: (motionEvent: MotionEvent?) -> Unit,
    cancel: Boolean,
) {
    val motionEvent = this.motionEvent
        ?: throw IllegalArgumentException("The PointerEvent receiver cannot have a null MotionEvent.")
    // The action is saved so that a cancel only lasts for this call.
    val currentAction = motionEvent.action

    if (cancel) {
        motionEvent.action = MotionEvent.ACTION_CANCEL
    }
    // Subtracting the offset moves the coordinates into the target's space. The next steps undo
    // the shift and the action change.
    motionEvent.offsetLocation(-offset.x, -offset.y)
    block(motionEvent)
    motionEvent.offsetLocation(offset.x, offset.y)
    motionEvent.action = currentAction
}
