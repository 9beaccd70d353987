/*
 * Exception subclass built from a message alone, or from a message and a cause.
 */
package unnamed

@Suppress("UNUSED")
class FirebaseAppException : Exception {

    constructor(message: String) : super(message)

    constructor(message: String, cause: Throwable) : super(message, cause)
}
