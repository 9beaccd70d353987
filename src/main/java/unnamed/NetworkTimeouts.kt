package unnamed

/** How long the app's HTTP clients wait to connect, and for each read and write. */
object NetworkTimeouts {
    const val TIMEOUT_MILLIS: Long = 30_000L
}
