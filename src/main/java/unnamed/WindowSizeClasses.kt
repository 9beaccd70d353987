package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration

/** The window's width class, by Material's breakpoints: under 600dp compact, under 840dp medium. */
enum class WidthClass {
    COMPACT, MEDIUM, EXPANDED;

    companion object {
        fun of(widthDp: Int): WidthClass = when {
            widthDp < 600 -> COMPACT
            widthDp < 840 -> MEDIUM
            else -> EXPANDED
        }
    }
}

/** The window's height class, by Material's breakpoints: under 480dp compact, under 900dp medium. */
enum class HeightClass {
    COMPACT, MEDIUM, EXPANDED;

    companion object {
        fun of(heightDp: Int): HeightClass = when {
            heightDp < 480 -> COMPACT
            heightDp < 900 -> MEDIUM
            else -> EXPANDED
        }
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
