package unnamed

/** An answer submission that failed before it reached the server; the question screen only logs it. */
open class SubmissionException(message: String? = null, cause: Throwable? = null) : Exception(message, cause)
