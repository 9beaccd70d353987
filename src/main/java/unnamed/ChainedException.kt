/*
 * Defines an exception that carries a message and an optional underlying cause.
 */
package unnamed

class ChainedException(
    message: String,
    cause: Throwable?
) : Exception(message, cause)
