/*
 * Computes a vertical menu offset from an alignment and a margin, clamping it inside the margins
 * when the menu fits. equals, hashCode and toString use only alignment and margin, so providers
 * with the same settings compare equal.
 */
package unnamed

internal class VerticalMenuPositionProvider(
    private val alignment: H8.c,
    private val margin: Int
) : bu1.b {

    override fun a(anchorBounds: q51, windowSize: Long, menuHeight: Int): Int {
        // Example: with w51.f(windowSize) 800 and margin 16, any menuHeight of 768 or more takes
        // this branch.
        if (menuHeight >= w51.f(windowSize) - margin * 2) {
            // the menu does not fit between the margins
            return H8.a_4.i().a(
                menuHeight,
                w51.f(windowSize)
            )
        }
        // Example: 800, margin 16, menuHeight 200 clamps the aligned value to 16..584; the branch
        // above keeps the upper bound over the lower, which coerceIn requires.
        return alignment.a(menuHeight, w51.f(windowSize)).coerceIn(
            margin,
            w51.f(windowSize) - margin - menuHeight
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is VerticalMenuPositionProvider) return false

        if (alignment != other.alignment) return false

        return margin == other.margin
    }

    override fun hashCode(): Int {
        var result = alignment.hashCode()
        result = 31 * result + margin.hashCode()
        return result
    }

    override fun toString(): String {
        return "Vertical(alignment=$alignment, margin=$margin)"
    }
}
