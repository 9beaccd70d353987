/*
 * Declares a callback that receives a touch event together with its view.
 */
package unnamed

import android.view.MotionEvent
import android.view.View

interface TouchListener {
    fun onTouch(view: View, event: MotionEvent)
}
