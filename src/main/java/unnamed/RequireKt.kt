/*
 * Throws IllegalArgumentException with the message. Its Nothing return type lets callers use it as
 * an expression.
 */
package unnamed

internal fun fail(message: String): Nothing {
    throw IllegalArgumentException(message)
}
