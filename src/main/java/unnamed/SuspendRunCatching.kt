package unnamed

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.onSuccess
import kotlinx.coroutines.runBlocking

/**
 * Offers [value] without suspending. When that fails, blocks the current thread until [value]
 * is sent, and reports a failed send as a closed result carrying its exception.
 */
@OptIn(InternalCoroutinesApi::class)
fun <E> SendChannel<E>.runCatchingSuspend(value: E): ChannelResult<Unit> {
    // Returns at once when the channel has room; only a full or closed channel reaches the
    // blocking send below.
    trySend(value).onSuccess { return ChannelResult.success(Unit) }

    // Blocks the calling thread until send finishes.
    return runBlocking {
        val sendResult = runCatching { send(value) }
        if (sendResult.isSuccess) {
            ChannelResult.success(Unit)
        } else {
            // A send failure becomes a closed result instead of being thrown.
            ChannelResult.closed(sendResult.exceptionOrNull())
        }
    }
}
