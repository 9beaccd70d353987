/*
 * Appends one code point, as one or two chars, and returns the same builder.
 */
package unnamed

object StringBuilders {
    fun appendCodePointTo(sb: StringBuilder, codePoint: Int): StringBuilder =
        sb.appendCodePoint(codePoint)
}
