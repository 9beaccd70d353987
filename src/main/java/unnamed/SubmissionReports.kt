package unnamed

/* What the answer send queue records about answers it drops or keeps retrying. */

/** An answer dropped after the server refused it, with the report (JSON) of what was dropped. */
class FailedSubmissionReport(report: String, cause: ServerResponseException) : Exception(report, cause)

/** An answer reached its fifth send attempt. */
class SendAttemptsLimitException(message: String) : Exception(message)

/** The send queue holds five answers. */
class QueueSizeLimitException(message: String) : Exception(message)

/** A send failed with an error of a kind the queue doesn't know; the answer is kept for retry. */
class UnexpectedSubmissionException(errorClass: String, cause: Throwable) : Exception(errorClass, cause)
