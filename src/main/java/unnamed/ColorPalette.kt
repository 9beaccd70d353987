/*
 * Holds fixed RGBA colors as floats from 0 to 1 in red, green, blue, alpha order; only blue and
 * darkRed are public.
 */
package unnamed

import androidx.compose.ui.graphics.Color

@SuppressWarnings("MagicNumber")
object ColorPalette {
    val blue = Color(0.0f, 0.0f, 1.0f, 1.0f)
    private val deepRed = Color(0.2f, 0f, 0f, 1f)
    /**
     * 1 / 1f is 1f, so the blue channel is full.
     */
    private val azure = Color(0.3f, 0f, 1 / 1f, 1f)
    private val black = Color(0f, 0f, 0f, 1f)

    val darkRed = Color(0.2f, 0f, 0f, 1f)
    private val translucentViolet = Color(0.3f, 0f, 0.8f, 0.15f)
    private val green = Color(0.05f, 0.7f, 0.1f, 1f)

    private val plum = Color(0.4f, 0f, 0.2f, 1f)
    private val violet = Color(0.4f, 0f, 1f, 1f)
    private val navy = Color(0f, 0f, 0.2f, 1f)
}
