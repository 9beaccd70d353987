package unnamed

/** The error MetricManager reports when a value the app expects is missing (no course session id). */
class ErrorEvent : IllegalStateException("an expected value is missing")
