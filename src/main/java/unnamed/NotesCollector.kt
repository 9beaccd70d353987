/*
 * Forwards every notes change from a page listener into a coroutine channel, blocking the calling
 * thread until the channel accepts it.
 */
package unnamed

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.trySendBlocking

class NotesCollector {
    class NotesCallback(
        private val producer: ProducerScope<List<PageNote>>
    ) : PageViewModel.PageListenerAdapter() {
        override fun onNotesChanged(notes: List<PageNote>) {
            producer.trySendBlocking(notes)
        }
    }
}
