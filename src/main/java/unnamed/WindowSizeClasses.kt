package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration

/**
 * The window's width class. A side has the same class on either axis, as isPhone reads the long
 * side's class in either orientation (the height's in portrait, the width's in landscape): under
 * 960dp, the long side of a phone, compact; from 960dp, where Android's extra-large (tablet)
 * screens begin, expanded.
 */
enum class WidthClass {
    COMPACT, EXPANDED;

    companion object {
        fun of(widthDp: Int): WidthClass = if (widthDp < 960) COMPACT else EXPANDED
    }
}

/** The window's height class, as the width's: under 960dp compact, expanded beyond. */
enum class HeightClass {
    COMPACT, EXPANDED;

    companion object {
        fun of(heightDp: Int): HeightClass = if (heightDp < 960) COMPACT else EXPANDED
    }
}

class WindowSizeClass(val widthSizeClass: WidthClass, val heightSizeClass: HeightClass)

class WindowSizeInfo(val sizeClass: WindowSizeClass)

/** The size classes of the current window, from the configuration's screen size in dp. */
@Composable
fun AppTheme.windowSizeClass(): WindowSizeInfo {
    val configuration = LocalConfiguration.current
    return WindowSizeInfo(
        WindowSizeClass(WidthClass.of(configuration.screenWidthDp), HeightClass.of(configuration.screenHeightDp))
    )
}
