package unnamed

class BalloonLayoutInfo(
    private val x: Float,
    private val y: Float,
    private val width: Int,
    private val height: Int
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BalloonLayoutInfo) return false
        // compare treats NaN as equal to NaN and 0.0 as different from -0.0. This keeps equality
        // consistent with Float.hashCode.
        if (x.compareTo(other.x) != 0) return false
        if (y.compareTo(other.y) != 0) return false
        if (width != other.width) return false
        return height == other.height
    }

    override fun hashCode(): Int {
        var result = x.hashCode()
        result =             31 * result + y.hashCode()
        result =             31 * result + width.hashCode()
        result =             31 * result + height.hashCode()
        return result
    }

    override fun toString() =
        "BalloonLayoutInfo(x=" + x + ", y=" + y + ", width=" + width + ", height=" + height + ")"
}
