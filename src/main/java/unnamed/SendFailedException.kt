package unnamed

/** An analytics event that could not be sent; reported to crash reporting with its cause. */
class SendFailedException(message: String, throwable: Throwable) : Exception(message, throwable)
