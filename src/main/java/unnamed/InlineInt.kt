/*
 * Wraps a single Int as an inline value class with an empty companion object.
 */
package unnamed

@JvmInline
value class InlineInt(private val value: Int) {
    companion object {
    }

}
