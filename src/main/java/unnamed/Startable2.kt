package unnamed

/**
 * A feature whose start suspends: it runs, usually collecting its flows, until the scope that
 * started it is cancelled.
 */
interface Startable2 {
    suspend fun start()
}

/** A feature that runs [open] when it starts and [close] when the scope that started it is cancelled. */
fun startableWhile(open: () -> Unit, close: () -> Unit): Startable2 = object : Startable2 {
    override suspend fun start() {
        open()
        try {
            kotlinx.coroutines.awaitCancellation()
        } finally {
            close()
        }
    }
}
