package unnamed

/**
 * Open exception base carrying only a message, for other exception types to extend.
 */
open class AppException(message: String) : Exception(message)
