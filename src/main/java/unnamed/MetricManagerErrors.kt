package unnamed

/** A non-fatal error, in the named-argument form the file repository reports it by. */
fun MetricManager.recordError(exception: Throwable) = report(exception)
