package unnamed

/**
 * Ranks list items by a line count of one to three and compares them by that count. The private
 * constructor limits values to the three constants.
 */
@JvmInline
private value class ListItemLines private constructor(private val lines: Int) : Comparable<ListItemLines> {

    override fun compareTo(other: ListItemLines): Int = lines.compareTo(other.lines)

    companion object {
        val OneLine = ListItemLines(1)
        val TwoLine = ListItemLines(2)
        val ThreeLine = ListItemLines(3)

        // Overline with supporting text, or multiline supporting text, gives ThreeLine; neither of
        // the two gives OneLine; anything else, such as overline alone, gives TwoLine.
        fun linesFor(hasOverline: Boolean, hasSupporting: Boolean, isSupportingMultiline: Boolean): ListItemLines {
            return when {
                hasOverline && hasSupporting -> ThreeLine
                isSupportingMultiline -> ThreeLine
                !hasOverline && !hasSupporting -> OneLine
                else -> TwoLine
            }
        }
    }
}
