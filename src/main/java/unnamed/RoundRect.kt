/*
 * Holds a rectangle given by its four edges, with a separate CornerRadius for each corner.
 * Equality and hashing cover all eight fields, and toString shortens its output when all four
 * corners match.
 */
package unnamed

class RoundRect(
    val left: Float,
    val top: Float,
    val right: Float,
    val bottom: Float,
    val topLeftCornerRadius: CornerRadius,
    val topRightCornerRadius: CornerRadius,
    val bottomRightCornerRadius: CornerRadius,
    val bottomLeftCornerRadius: CornerRadius
) {
    /**
     * Nothing is clamped: with top 10 and bottom 4, height is -6. Width behaves the same way.
     */
    val height:Float
         get() =  bottom -top
     val width:Float
         get() =  right -left

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RoundRect) return false

        // Float.compareTo is used instead of ==, so two NaN edges count as equal, while 0.0f and
        // -0.0f do not. This matches Float.hashCode, which keeps equals and hashCode consistent.
        if (left.compareTo(other.left) != 0) return false
        if (top.compareTo(other.top) != 0) return false
        if (right.compareTo(other.right) != 0) return false
        if (bottom.compareTo(other.bottom) != 0) return false
        if (topLeftCornerRadius != other.topLeftCornerRadius) return false
        if (topRightCornerRadius != other.topRightCornerRadius) return false
        if (bottomRightCornerRadius != other.bottomRightCornerRadius) return false
        if (bottomLeftCornerRadius != other.bottomLeftCornerRadius) return false

        return true
    }

    /**
     * Combines the same eight fields that equals compares, in declaration order, with the usual
     * multiplier of 31.
     */
    override fun hashCode(): Int {
        var result = left.hashCode()
        result = 31 * result + top.hashCode()
        result = 31 * result + right.hashCode()
        result = 31 * result + bottom.hashCode()
        result = 31 * result + topLeftCornerRadius.hashCode()
        result = 31 * result + topRightCornerRadius.hashCode()
        result = 31 * result + bottomRightCornerRadius.hashCode()
        result = 31 * result + bottomLeftCornerRadius.hashCode()

        return result
    }

    override fun toString(): String {
        val tl = topLeftCornerRadius
        val tr = topRightCornerRadius
        val br = bottomRightCornerRadius
        val bl = bottomLeftCornerRadius
        val rectStr =
            "${left.format(1)}, ${top.format(1)}, ${right.format(1)}, ${bottom.format(1)}"

        // If all four corners are equal and x equals y, only one radius is printed; for example,
        // four CornerRadius(4f, 4f) values give "radius=" followed by 4f.format(1). Equal corners
        // with x unequal to y print x and y, and corners that differ print all four.
        return if (tl == tr && tr == br && br == bl) {
            if (tl.x == tl.y) {
                "RoundRect(rect=$rectStr, radius=${tl.x.format(1)})"
            } else {
                "RoundRect(rect=$rectStr, x=${tl.x.format(1)}, y=${tl.y.format(1)})"
            }
        } else {
            "RoundRect(rect=$rectStr, topLeft=$tl, topRight=$tr, " +
                    "bottomRight=$br, bottomLeft=$bl)"
        }
    }

    companion object {
        private val Zero = RoundRect(0.0f, 0.0f, 0.0f, 0.0f, CornerRadius.Zero)
    }
}
