package unnamed

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * The page's blocks, all of them, each time its content loads or some of its blocks change (the
 * form the page's list binder collects).
 */
fun PageViewModel.getState(): Flow<Map<String, ContentBlock>> = callbackFlow {
    val listener = object : PageViewModel.PageListenerAdapter() {
        override fun onPageContentLoaded(updatedBlocks: Map<String, ContentBlock>) {
            trySend(blocks)
        }

        override fun onBlocksUpdated(updatedBlocks: Map<String, ContentBlock>) {
            trySend(blocks)
        }
    }
    addListener(listener)
    awaitClose { removeListener(listener) }
}
