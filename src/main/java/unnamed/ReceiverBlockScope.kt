/*
 * Adds suspending writer and reader blocks plus a state source to ConnectionBase.
 */
package unnamed

interface ReceiverBlockScope<T> : ConnectionBase {
    suspend fun runWithReceiver(block: suspend DataWriter<T>.() -> Unit)
    suspend fun <R> runWithFlag(block: suspend (DataReader<T>, Boolean) -> R): R
    fun getStateFlow(): Source
}
