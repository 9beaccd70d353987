/*
 * Wraps a Compose pointer input event together with its pointer changes, exposing the underlying
 * MotionEvent and a mutable consumed flag.
 */
package unnamed

import android.view.MotionEvent
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerInputEvent

class PointerEventTracker(
    val changes: PointerChanges<PointerEvent>,
    private val pointerInputEvent: PointerInputEvent,
) {
    val motionEvent: MotionEvent get() = pointerInputEvent.motionEvent
    var consumed: Boolean = false

    /**
     * Finds the change with this pointer id, and an id that is not present counts as not consumed.
     */
    fun isPointerConsumed(pointerId: Long): Boolean {
        return pointerInputEvent.changes.firstOrNull {
            (it.id == pointerId)
        }?.isConsumed ?: false
    }
}
