package unnamed

import android.app.Activity
import android.view.Window
import android.view.WindowManager

/**
 * Sets a window's screen brightness from the reader's setting: a level of 0 to 100 percent, or a
 * negative level to follow the device's brightness again.
 */
class BrightnessController(private val activity: Activity) {

    fun setWindowBrightness(window: Window = activity.window, level: Int) {
        val params = window.attributes
        params.screenBrightness = if (level < 0) {
            WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
        } else {
            level.coerceAtMost(100) / 100f
        }
        window.attributes = params
    }
}
