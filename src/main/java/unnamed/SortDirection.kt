/*
 * Two fixed sort directions backed by 1 and -1; the private constructor blocks any other value.
 */
package unnamed

@JvmInline
value class SortDirection private constructor(private val value: Int) {
    companion object {
        val ASCENDING = SortDirection(1)
        val DESCENDING = SortDirection(-1)
    }
}
