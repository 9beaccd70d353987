/*
 * Turns a suspending block into a flow. doCollect runs the block with each collector as its
 * receiver.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

internal class BlockFlow<T>(
    private val block: suspend FlowCollector<T>.() -> Unit
) : AbstractFlow<T>() {
    override suspend fun doCollect(emitter: FlowCollector<T>) = emitter.block()
}
