/*
 * Wraps a suspending producer lambda as a channel flow; collecting runs the lambda in the producer
 * scope, while context, capacity and overflow go unchanged to the base class.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.channels.BufferOverflow

// Channel flow whose values are produced by running [block] in the producer scope.
private open class ChannelFlowBlock<T>(
    private val block: suspend ProducerScope<T>.() -> Unit,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow
) : ChannelFlow<T>(context, capacity, onBufferOverflow) {
    override suspend fun collectTo(scope: ProducerScope<T>) = block(scope)

    /**
     * Throws, so only a subclass that overrides this can be rebuilt with new channel settings.
     */
    override fun create(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): ChannelFlow<T> =
        throw AbstractMethodError()

    override fun toString(): String = "block[$block] -> ${super.toString()}"
}
