package unnamed

/**
 * A known session failure (a session already exists, the credentials were refused...). The login
 * chains pass it on to the caller as it is, without clearing the session.
 */
open class SessionException @JvmOverloads constructor(message: String? = null, cause: Throwable? = null) :
    Exception(message, cause)
