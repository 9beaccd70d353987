package unnamed;

public abstract class HttpErrorUtil
{
	/**
	 * Logs a failed operation and tells whether it should be retried.
	 * Non-positive status codes and retryable statuses log a warning and
	 * return true; any other status logs an error and returns false.
	 */
	public static boolean logAndCheckRetry(Logger5 logger, String message, String failureName, int statusCode, String failureMsg)
	{
		// non-positive status codes and retryable statuses allow a retry
		if (statusCode < 1 || isRetryableStatus(statusCode))
		{
			logger.warn("Error {} ({}): {}", failureName, failureMsg, message);
			return true;
		}

		logger.error("Error {} (giving up permanently): {}", failureName, message);
		return false;
	}

	/**
	 * Generates standard error message describing failure that occurred in an HTTP
	 * request, given an error status code.
	 */
	public static String httpErrorMessage(int statusCode)
	{
		// 401 and 403 add a suffix, e.g. "HTTP error 403 (invalid SDK key)". 404 gives just "HTTP
		// error 404".
		return "HTTP error " + statusCode +
				((statusCode == 401 || statusCode == 403) ? " (invalid SDK key)" : "");
	}

	/**
	 * Determines whether an HTTP status is retryable (can try again and maybe succeed)
	 * or not retryable (give up).
	 *
	 * @param status an HTTP status code
	 * @return true if retryable, false if not
	 */
	public static boolean isRetryableStatus(int status) {
		// Every status outside 400-499 is retryable, plus 400, 408 and 429 inside it. So 401, 403
		// and 404 are not retryable.
		return status < 400 || status >= 500
				|| status == 400
				|| status == 408
				|| status == 429;
	}
}
