/*
 * Wraps a five-int array as a segment whose addDiagonals pushes one triple, a start x, a start y
 * and a span, onto a stack, while the accessors read fixed array slots.
 */
package unnamed

import kotlin.math.min

// data holds x1, y1, x2, y2 and a non-zero flag when the segment is flipped
@JvmInline
value class LineSegment(private val data: IntArray) {
    fun addDiagonals(diagonals: IntTripleStack) {
        when {
            isNonSquare() -> when {
                // When the segment is tall and not flipped, 0,0 to 3,5 pushes 0,1,3, and a wide
                // segment shifts x instead.
                isFlipped() -> diagonals.push(x1, y1, minSpan())
                isTall() -> diagonals.push(x1, y1+1, minSpan())
                else -> diagonals.push(x1+1, y1, minSpan())
            }

            else -> diagonals.push(x1, y1, x2 - x1)
        }
    }

    fun isFlipped(): Boolean = data[4] != 0

    private fun isTall(): Boolean = y2 - y1 > x2 - x1

    private fun isNonSquare(): Boolean = y2 - y1 != x2 - x1

    fun minSpan(): Int = min(x2 - x1, y2 - y1)

    val x1: Int get() = data[0]

    val y1: Int get() = data[1]

    val x2: Int get() = data[2]

    val y2: Int get() = data[3]
}
