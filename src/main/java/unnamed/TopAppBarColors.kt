/*
 * Holds the app bar's color set. colorAt blends the resting and scrolled container colors by a
 * transition fraction. copy overrides only the colors that are specified. equals and hashCode
 * cover all five colors, including the two private ones.
 */
package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.takeOrElse

public class TopAppBarColors internal constructor(
    private val containerColor: Color,
    private val scrolledContainerColor: Color,
    public val navigationIconContentColor: Color,
    public val titleContentColor: Color,
    public val actionIconContentColor: Color
) {
    /**
     * The fraction passes through ColorMath.linear().interpolate and then weights
     * ColorConverter.lerp between containerColor and scrolledContainerColor.
     */
    public fun colorAt(colorTransitionFraction: Float):Color {
        return ColorConverter.lerp(
          containerColor,
          scrolledContainerColor,
          ColorMath.linear().interpolate(colorTransitionFraction)
        )
    }

    /**
     * Passing Color.Unspecified for any argument keeps this instance's value for that slot.
     */
    public fun copy(
        containerColor: Color,
        scrolledContainerColor: Color,
        navigationIconContentColor: Color,
        titleContentColor: Color,
        actionIconContentColor: Color
    ): TopAppBarColors = TopAppBarColors(
        containerColor.takeOrElse { this.containerColor },
        scrolledContainerColor.takeOrElse { this.scrolledContainerColor },
        navigationIconContentColor.takeOrElse { this.navigationIconContentColor },
        titleContentColor.takeOrElse { this.titleContentColor },
        actionIconContentColor.takeOrElse { this.actionIconContentColor }
    )

    /**
     * Two instances are equal only when all five colors match, the private container pair
     * included.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TopAppBarColors) return false
        if (containerColor != other.containerColor) return false
        if (scrolledContainerColor != other.scrolledContainerColor) return false
        if (navigationIconContentColor != other.navigationIconContentColor) return false
        if (titleContentColor != other.titleContentColor) return false
        if (actionIconContentColor != other.actionIconContentColor) return false

        return true
    }

    override fun hashCode(): Int {
        // This combines the same five fields that equals compares, using the multiplier 31, so
        // equal instances hash alike.
        var result = containerColor.hashCode()
        result = 31 * result + scrolledContainerColor.hashCode()
        result = 31 * result + navigationIconContentColor.hashCode()
        result = 31 * result + titleContentColor.hashCode()
        result = 31 * result + actionIconContentColor.hashCode()
        return result
    }
}
