/*
 * Each block map passed to a listener callback is pushed into a coroutine channel. trySendBlocking
 * blocks the calling thread until the channel accepts the map or closes.
 */
package unnamed

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.trySendBlocking

class BlocksCollector {
    class BlocksCallback(
        private val producer: ProducerScope<Map<String, ContentBlock>>
    ) : PageViewModel.PageListenerAdapter() {
        override fun onPageContentLoaded(blocks: Map<String, ContentBlock>) {
            producer.trySendBlocking(blocks)
        }
    }
}
