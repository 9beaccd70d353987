package unnamed

/**
 * Returns the range of values covered by all ranges in [Collection].
 *
 * If these ranges leave contain any gaps, the function also includes
 * gaps.
 *
 * E.g. The span of range(1..3), (7..10) is (1..10).
 */
fun Collection<IntRange>.span(): IntRange {
    // minOf and maxOf throw NoSuchElementException when the collection is empty.
    val start = minOf { it.first }
    val end = maxOf { it.last }

    return start..end
}


/**
 * Returns `true` if this range contains all elements of the specified range [other].
 */
operator fun IntRange.contains(other: IntRange): Boolean
    = first <= other.first && last >= other.last


/**
 * Ranges sharing only an endpoint overlap, e.g. 1..3 and 3..5.
 */
infix fun IntRange.overlaps(other: IntRange): Boolean =
    first in other || last in other
            || other.first in this || other.last in this


/**
 * Touching without sharing a value, e.g. 1..3 and 4..6.
 */
infix fun IntRange.isAdjacent(other: IntRange): Boolean
    = last == other.first - 1
        || first == other.last + 1

/** [contains] as the page's features write it. */
infix fun IntRange.containsRange(other: IntRange): Boolean = contains(other)

/** [isAdjacent] as the page's features write it. */
infix fun IntRange.isAdjacentTo(other: IntRange): Boolean = isAdjacent(other)
