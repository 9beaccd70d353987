package unnamed

/** A component that a screen or service needs is not there (the user is no longer logged in, say). */
class MissingComponentException(message: String) : IllegalStateException(message)
