/*
 * Builds a modifier that bridges Compose pointer input to a wrapped Android View. A
 * PointerInteropFilter receives the MotionEvents and hands each one to the holder. A single
 * callback object is shared by the filter and the holder, so the View's disallow-intercept
 * requests reach the filter's listener.
 */
package unnamed

import android.view.MotionEvent
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidViewHolder
import androidx.compose.ui.input.pointer.PointerInteropFilter

/**
 * Intercepts pointer events and forwards them to the Android View held by [holder].
 * Touch actions go to dispatchTouchEvent, all other actions to dispatchGenericMotionEvent.
 */
fun Modifier.touchInteropModifier(
    holder: AndroidViewHolder,
): Modifier {
    val pointerInteropFilter = PointerInteropFilter().apply {
        // The lambda returns the holder's dispatch result, which tells the filter whether the
        // event was consumed. Hover and scroll actions are not listed, so they take the
        // generic-motion path.
        onTouchEvent = {
            when (it.actionMasked) {
                MotionEvent.ACTION_DOWN,
                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_MOVE,
                MotionEvent.ACTION_CANCEL,
                MotionEvent.ACTION_OUTSIDE,
                MotionEvent.ACTION_POINTER_DOWN,
                MotionEvent.ACTION_POINTER_UP,
                -> holder.dispatchTouchEvent(it)
                else -> holder.dispatchGenericMotionEvent(it)
            }
        }
    }

    val disallowInterceptCallback = DisallowInterceptCallback()
    pointerInteropFilter.disallowInterceptListener = disallowInterceptCallback
    holder.onRequestDisallowInterceptTouchEvent = disallowInterceptCallback

    return this.then(pointerInteropFilter)
}
