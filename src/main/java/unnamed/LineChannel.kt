package unnamed

/**
 * Hands each line of a streamed response to [onLine] while it is open: start() opens it, stop()
 * closes it, and lines submitted while it is closed are dropped.
 */
class LineChannel<T>(private val onLine: (T) -> Unit) {
    @Volatile
    private var open = false

    fun start() {
        open = true
    }

    fun submit(line: T) {
        if (open) onLine(line)
    }

    fun stop() {
        open = false
    }
}
