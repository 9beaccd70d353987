package unnamed

/**
 * Integer bounds given by a left edge, a width and a height.
 */
internal class IntBounds(
    val left: Int,
    private val width: Int,
    val height: Int
)
