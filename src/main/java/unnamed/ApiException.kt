package unnamed

import java.io.IOException

/**
 * An error answer from the server: the HTTP status, the server's error code (the body's "code"
 * or "error" value, kept as the server sent it) and its message, if any.
 */
open class ApiException(
    val statusCode: Int,
    val errorCode: String? = null,
    val errorMessage: String? = null,
) : IOException(errorMessage ?: "HTTP $statusCode") {
    /** The HTTP status, under the name Kotlin callers use. */
    val code: Int get() = statusCode
}
