/*
 * Holds a light and a dark scrim color and returns one for a dark flag. The only way to build it
 * is create, whose default detector reports dark mode when the night bits of the resources' uiMode
 * equal UI_MODE_NIGHT_YES.
 */
package unnamed

import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

class SystemBarScrim private constructor(
  private val lightScrim: Int,
  private val darkScrim: Int,
  val nightMode: Int,
  val detectDarkMode: (Resources) -> Boolean
) {

  fun getScrimColor(isDark: Boolean): Int {
    return if (isDark) darkScrim else lightScrim
  }

  fun getScrimColorIfNightEnabled(isDark: Boolean): Int {
    // create always passes 0 for nightMode, so instances built through it always get a transparent
    // color here.
    if (nightMode == 0) {
      return Color.TRANSPARENT
    }
    return if (isDark) darkScrim else lightScrim
  }

  companion object {
    @JvmStatic
    @JvmOverloads
    fun create(
      lightScrim: Int,
      darkScrim: Int,
      detectDarkMode: (Resources) -> Boolean = { resources ->
        val nightModeState = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        nightModeState == Configuration.UI_MODE_NIGHT_YES
      },
    ): SystemBarScrim =
      SystemBarScrim(lightScrim, darkScrim, 0, detectDarkMode)
  }
}
