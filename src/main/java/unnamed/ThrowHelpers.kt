/*
 * These helpers return Nothing, so they work as expressions, for example after ?:.
 */
package unnamed

fun throwIllegalArgument(message: String): Nothing {
    throw IllegalArgumentException(message)
}

fun throwIllegalState(message: String): Nothing {
    throw IllegalStateException(message)
}
