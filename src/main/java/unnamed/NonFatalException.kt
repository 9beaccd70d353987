package unnamed

/** A fault that is reported to crash reporting without stopping the app. */
class NonFatalException(message: String) : Exception(message)
