package unnamed

/**
 * Subclasses supply both conversions and return -1 where an offset has no counterpart.
 */
internal abstract class AbstractOffsetMapping : OffsetMapper {

    // -1 is returned unless a second conversion of the result also succeeds.
    override fun originalToTransformed(offset: Int): Int {
        val transformedOffset = toTransformedOffset(offset)
        if (transformedOffset == -1) {
            return -1
        }
        // The converted offset is kept only if converting it again also succeeds.
        return if (toTransformedOffset(transformedOffset) == -1) {
            -1
        } else {
            transformedOffset
        }
    }

    /**
     * Passed straight through, so a -1 from toOriginalOffset reaches the caller.
     */
    override fun transformedToOriginal(offset: Int): Int {
        return toOriginalOffset(offset)
    }

    /**
     * Uses the original-to-transformed conversion with no second check.
     */
    override fun previousWordBoundary(offset: Int): Int {
        return toTransformedOffset(offset)
    }

    // -1 is returned unless a second conversion of the result also succeeds.
    override fun nextWordBoundary(offset: Int): Int {
        // Uses toOriginalOffset for both conversions, the result and its recheck.
        val res = toOriginalOffset(offset)
        if (res == -1) {
            return -1
        }
        return if (toOriginalOffset(res) == -1) {
            -1
        } else {
            res
        }
    }

    /**
     * Convert original text offset to transformed offset.
     *
     * @param offset the original offset in the text
     * @return the transformed offset, or -1.
     */
    abstract fun toTransformedOffset(offset: Int): Int

    /**
     * Convert transformed text offset to original offset.
     *
     * @param offset the transformed offset
     * @return the original offset, or -1.
     */
    abstract fun toOriginalOffset(offset: Int): Int
}
