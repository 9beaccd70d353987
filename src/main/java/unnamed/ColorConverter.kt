package unnamed

import androidx.compose.ui.graphics.Color

/** Builds the packed colour values that [Palette] holds. */
object ColorConverter {
    /** An opaque sRGB colour's packed value (Compose's [Color.value]), from 0..255 components. */
    fun rgb(red: Int, green: Int, blue: Int): Long = Color(red, green, blue).value.toLong()
}
