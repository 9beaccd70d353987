/*
 * Unchecked exception that carries a message and an underlying cause.
 */
package unnamed

class AppRuntimeException(
    message: String?,
    cause: Throwable?
) : RuntimeException(message, cause)
