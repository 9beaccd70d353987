/*
 * Holds a grid's row and column counts as two read-only values.
 */
package unnamed

internal class GridSize(
    val rowCount: Int,
    val columnCount: Int
)
