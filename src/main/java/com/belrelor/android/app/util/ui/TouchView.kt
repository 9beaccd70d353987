package com.belrelor.android.app.util.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * TouchView
 * A clickable view that reports touch-down events to its touch handler
 */
class TouchView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var touchHandler: (() -> Unit)? = null

    init {
        isClickable = true
        isFocusable = true
        isFocusableInTouchMode = true
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        super.onTouchEvent(event)

        // Only ACTION_DOWN fires the handler and returns true. Every other action returns false
        // after the default handling in super; the click that super posts on ACTION_UP (once the
        // view holds focus) is taken back, so a tap fires the handler once.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                performClick()
            }
            else -> {
                if (event.action == MotionEvent.ACTION_UP) cancelPendingInputEvents()
                return false
            }
        }
        return true
    }

    /**
     * The handler runs after the standard click dispatch, so accessibility clicks reach it as
     * well.
     */
    override fun performClick(): Boolean {
        super.performClick()
        touchHandler?.invoke()
        return true
    }
}
