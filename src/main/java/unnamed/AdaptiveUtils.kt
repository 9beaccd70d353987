/*
 * Orientation helpers on Configuration, plus composable checks that call the device a phone when
 * the window size class is compact along the axis that is short in the current orientation;
 * isTablet and isLandscapePhone build on isPhone.
 */
package unnamed

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration

fun Configuration.isLandscape() = orientation == Configuration.ORIENTATION_LANDSCAPE

fun Configuration.isPortrait() = !isLandscape()

/**
 * This returns the long side in either orientation: a landscape screen of 800x400 dp gives 800.
 */
fun Configuration.getPortraitDimensionDp() = if (isLandscape()) screenWidthDp else screenHeightDp

@Composable
fun isPhone(): Boolean {
	val windowSizeClass = AppTheme.windowSizeClass().sizeClass
	val widthSizeClass = windowSizeClass.widthSizeClass
	val heightSizeClass = windowSizeClass.heightSizeClass

	val configuration = LocalConfiguration.current
	val isMobile = if (configuration.isLandscape()) {
		widthSizeClass == WidthClass.COMPACT
	} else {
		heightSizeClass == HeightClass.COMPACT
	}
	return isMobile
}

@Composable
fun isTablet() = !isPhone()

@Composable
fun isLandscapePhone() = isPhone() && LocalConfiguration.current.isLandscape()
