package unnamed

data class IntRect(
    val left: Int,
    val top: Int,
    val right: Int,
    val bottom: Int
) {
    /**
     * Negative when right is less than left, because the bounds are not normalized.
     */
    val width: Int get() = right - left

    val height: Int get() = bottom - top

    /**
     * Returns a new [IntRect] translated by the given horizontal and vertical amounts.
     */
    fun translate(translateX: Int, translateY: Int): IntRect = IntRect(
        left + translateX,
        top + translateY,
        right + translateX,
        bottom + translateY
    )

    /**
     * Returns the center of the rectangle.
     */
    val center: Long
        get() = packOffset(left + width / 2, top + height / 2)

    /**
     * zero has no area, so isEmpty is true for it.
     */
    companion object {
        val zero = IntRect(0, 0, 0, 0)
    }

    /**
     * The width and height of the rectangle, combined by [packSize].
     */
    val size: Long
        get() = packSize(width, height)

    /**
     * The top-left corner of the rectangle, combined by [packOffset].
     */
    val topLeft: Long
        get() = packOffset(left, top)

    /**
     * Rectangles with zero or inverted width or height count as empty.
     */
    val isEmpty: Boolean
        get() = left >= right || top >= bottom

    override fun toString(): String {
        return "IntRect.fromLTRB($left, $top, $right, $bottom)"
    }
}
