/*
 * Reads the four safe insets of a DisplayCutout, which are pixel distances from each screen edge
 * that content must avoid.
 */
package unnamed

import android.view.DisplayCutout

internal object DisplayCutoutHelper {

    fun safeBottom(displayCutout: DisplayCutout) = displayCutout.safeInsetBottom

    fun safeLeft(displayCutout: DisplayCutout) = displayCutout.safeInsetLeft

    fun safeRight(displayCutout: DisplayCutout) = displayCutout.safeInsetRight

    fun safeTop(displayCutout: DisplayCutout) = displayCutout.safeInsetTop
}
