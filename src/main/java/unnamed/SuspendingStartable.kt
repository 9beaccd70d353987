package unnamed

/**
 * A feature whose start suspends: it runs, usually collecting its flows, until the scope that
 * started it is cancelled.
 */
interface SuspendingStartable {
    suspend fun start()
}

/** A feature that runs [open] when it starts and [close] when the scope that started it is cancelled. */
fun startableWhile(open: () -> Unit, close: () -> Unit): SuspendingStartable = object : SuspendingStartable {
    override suspend fun start() {
        open()
        try {
            kotlinx.coroutines.awaitCancellation()
        } finally {
            close()
        }
    }
}
