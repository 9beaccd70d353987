package unnamed

/** A failure of the live-update connection, reported to crash reporting with its cause. */
class HoudiniException(message: String, cause: Throwable?) : RuntimeException(message, cause)
