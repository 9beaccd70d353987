package unnamed

/**
 * Decides whether two versions of a value are the same, and can merge differing versions.
 */
interface ValueDiffer<T> {
    /**
     * Returns `true` if [a] and [b] count as the same value, `false` otherwise.
     */
    fun isSame(a: T, b: T): Boolean

    /**
     * Merges [previous], [current] and [applied] into one value.
     * By default no merged value is produced and `null` is returned.
     */
    fun mergeValues(previous: T, current: T, applied: T): T? = null
}
