/*
 * Delegates to ValueConverter.convert to turn a float into a ProgressAnimatable.
 */
package unnamed

internal object DimensionHelper {
    fun toDp(value: Float): ProgressAnimatable =
        ValueConverter.convert(value)
}
