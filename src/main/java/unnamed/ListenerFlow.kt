/*
 * Turns page view model callbacks into flows of Unit: each collection adds a new listener to the
 * view model, which sends Unit on every close or blocks callback, and the listener is removed once
 * the collector stops.
 */
package unnamed

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

val PageViewModel.closeEvents: Flow<Unit> get() = closeEventFlow(this)

val PageViewModel.blockEvents: Flow<Unit> get() = blockEventFlow(this)

private fun closeEventFlow(viewModel: PageViewModel) = callbackFlow {
    val listener = CloseEventListener(this)
    viewModel.addListener(listener)
    // Suspends until the flow is cancelled or closed, then unregisters so the view model keeps no
    // listener for a finished collector.
    awaitClose { viewModel.removeListener(listener) }
}

private fun blockEventFlow(viewModel: PageViewModel) = callbackFlow {
    val listener = BlockEventListener(this)
    viewModel.addListener(listener)
    awaitClose { viewModel.removeListener(listener) }
}

class CloseEventListener(private val collector: ProducerScope<Unit>) : PageViewModel.PageListenerAdapter() {
    override fun onClose() {
        collector.trySendBlocking(Unit)
    }
}

class BlockEventListener(private val collector: ProducerScope<Unit>) : PageViewModel.PageListenerAdapter() {
    override fun onBlocks(blocks: Map<String, ContentBlock>) {
        // The blocks map is dropped, so collectors only learn that blocks arrived.
        collector.trySendBlocking(Unit)
    }
}
