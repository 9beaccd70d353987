package unnamed

/**
 * Offset to apply to a time in milliseconds.
 */
@JvmInline
internal value class TimeOffset private constructor(private val value: Long) {
    /**
     * The stored value is offsetMillis times offsetType, e.g. 500 and -1 give -500.
     */
    constructor(offsetMillis: Int, offsetType: Int = SortDirection.DESC) :
            this((offsetMillis * offsetType).toLong())
}
