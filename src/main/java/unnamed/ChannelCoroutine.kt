/*
 * Wraps a channel as a coroutine: the class delegates Channel2 operations to the wrapped _channel,
 * while cancellation runs through cancelInternal, which cancels both the channel and the job.
 * Cancelling through either the coroutine interface or the channel interface therefore has the
 * same effect on both.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlin.DeprecationLevel
import kotlin.coroutines.CoroutineContext

internal open class ChannelCoroutine<E>(
    parentContext: CoroutineContext,
    protected val _channel: Channel2<E>,
    initParentJob: Boolean,
    active: Boolean
) : AbstractCoroutine<Unit>(parentContext, initParentJob, active), Channel2<E> by _channel {
    /**
     * Both the channel and the job get the same exception from cancellationExceptionOf, so they
     * report one cause, and the channel is cancelled before the job.
     */
    override fun cancelInternal(cause: Throwable) {
        val exception = cancellationExceptionOf(this, cause)
        _channel.cancel(exception) // cancel the channel
        cancelCoroutine(exception) // cancel the job
    }

    /**
     * Returns this object itself, not _channel, so a cancel made through the result still reaches
     * cancelInternal and stops the job.
     */
    fun asChannel(): Channel2<E> = this

    override fun invokeOnClose(handler: (Throwable?) -> Unit) {
        _channel.invokeOnClose(handler)
    }

    override fun trySend(element: E) =
        _channel.trySend(element)

    /**
     * Does nothing once the job is cancelled. A null cause becomes a JobCancellationException that
     * carries this coroutine as its job.
     */
    final override fun cancel(cause: CancellationException?) {
        if (isCancelled) return
        cancelInternal(cause ?: JobCancellationException(cancellationExceptionMessage(), null, this))
    }

    override val onSend: Answerable<ChannelResult<E>>
        get() = _channel.onSend

    override fun tryReceive(): ChannelResult<E> =
        _channel.tryReceive()

    override suspend fun receiveCatching(): ChannelResult<E> =
        _channel.receiveCatching()

    override suspend fun receive(): E =
        _channel.receive()

    override fun close(cause: Throwable?): Boolean =
        _channel.close(cause)

    override suspend fun send(element: E) =
        _channel.send(element)

    override operator fun iterator(): ChannelIterator<E> =
        _channel.iterator()

    override val isClosedForSend: Boolean
        get() = _channel.isClosedForSend

    /**
     * A hidden overload kept for binary compatibility; it builds the same default
     * JobCancellationException as cancel(null).
     */
    @Deprecated(level = DeprecationLevel.HIDDEN, message = "Since 1.2.0, binary compatibility with versions <= 1.1.x")
    override fun cancel() {
        cancelInternal(JobCancellationException(cancellationExceptionMessage(), null, this))
    }

    /**
     * The cause passed in is not used, and the result is always true.
     */
    @Deprecated(level = DeprecationLevel.HIDDEN, message = "Since 1.2.0, binary compatibility with versions <= 1.1.x")
    final override fun cancel(cause: Throwable?): Boolean {
        val exception = JobCancellationException(cancellationExceptionMessage(), null, this)
        cancelInternal(exception)
        return true
    }
}
