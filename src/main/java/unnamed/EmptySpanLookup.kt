/*
 * A span lookup that returns an empty list for every index.
 */
package unnamed

internal val EmptySpanLookup = { _: Int -> emptyList<Pair<Int, ConstraintUtils>>() }
