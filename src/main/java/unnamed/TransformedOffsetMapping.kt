package unnamed

/**
 * A class that represents the mapping between the original and transformed text, with validation for original/transformed offset
 */
internal class TransformedOffsetMapping(
    private val delegate: OffsetMapper,
    private val originalLength: Int,
    private val transformedLength: Int,
) : OffsetMapper {

    override fun mapFromOriginal(offset: Int): Int {
        val transformed = delegate.mapFromOriginal(offset)
        // Outside 0..originalLength the delegate's result is returned with no validation.
        if (offset !in 0..originalLength) return transformed
        OffsetMappingUtil.validateFromOriginal(
            transformed,
            transformedLength,
            offset
        )
        return transformed
    }

    override fun mapToOriginal(offset: Int): Int {
        val original = delegate.mapToOriginal(offset)
        // Outside 0..transformedLength the delegate's result is returned with no validation. Inside
        // it, a failed check stops the return.
        if (offset !in 0..transformedLength) return original
        OffsetMappingUtil.validateToOriginal(
            original,
            originalLength,
            offset
        )
        return original
    }
}
