package unnamed

import android.view.MotionEvent

/**
 * Uses screen coordinates for each pointer, not coordinates relative to the view.
 */
private object MotionPointerPacker {
    /**
     * Packs the raw position of the pointer at [index] into a single long.
     */
    fun packRawPosition(motionEvent: MotionEvent, index: Int): Long = packOffset(
        motionEvent.getRawX(index),
        motionEvent.getRawY(index)
    )
}
