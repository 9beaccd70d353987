package unnamed

/** A presentation's slides failed to load (recorded as a non-fatal). */
class PresentationFetchException(cause: Throwable) : Exception(cause)
