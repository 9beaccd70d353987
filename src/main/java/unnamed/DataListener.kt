/*
 * Callback with a single method taking a LongTextEvent, usable as a lambda.
 */
package unnamed

fun interface DataListener {
    fun onData(data: LongTextEvent)
}
