package unnamed

/**
 * Single-method callback; each call delivers one LongTextEvent.
 */
interface DataListener {
    fun onData(data: LongTextEvent)
}
