/*
 * Turns block-change callbacks from PageViewModel2 into a cold Flow of block maps, where each
 * collector registers its own listener.
 */
package unnamed

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.callbackFlow

internal fun blocks(pageViewModel: PageViewModel2) = createBlocks(pageViewModel)

private fun createBlocks(
    pageViewModel: PageViewModel2,
) = callbackFlow<Map<String, ContentBlock2>> {

    val listener = BlocksCallback(this)

    pageViewModel.addListener(listener)

    // Keeps the flow open until collection stops, then detaches the listener.
    awaitClose {
        pageViewModel.removeListener(listener)
    }

}

private class BlocksCallback(
    private val producerScope: ProducerScope<Map<String, ContentBlock2>>,
) : PageViewModel2.PageListenerAdapter() {

    override fun onBlocksChanged(blocks: Map<String, ContentBlock2>) {
        // Blocks the callback thread while the channel buffer is full instead of dropping the map.
        producerScope.trySendBlocking(blocks)
    }

}
