package unnamed

/**
 * An object capable of calculating a timeout.
 */
internal interface TimeoutCalculator {

    /**
     * Calculate the timeout for an item that contains
     * the given values.
     */
    fun calculateTimeout(
        originalTimeoutMillis: Long,
        containsIcons: Boolean,
        containsText: Boolean,
        containsControls: Boolean
    ): Long
}
