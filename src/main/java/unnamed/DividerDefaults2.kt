package unnamed

import androidx.compose.material3.DividerDefaults
import androidx.compose.runtime.Composable

object DividerDefaults2 {
    /**
     * Read once when the object is first used; getThickness returns that stored value.
     */
    private val thickness = DividerDefaults.Thickness

    /** The color applied to dividers when one hasn't been specified. */
    val color
        @Composable
        @JvmName("getColor")
        get() = DividerDefaults.color

    fun getThickness() = thickness
}
