/*
 * Passes the Long to ValueConverter.convert and returns the resulting PackedValue.
 */
package unnamed

internal fun toPackedValue(value: Long): PackedValue {
    return ValueConverter.convert(value)
}
