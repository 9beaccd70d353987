/*
 * Turns a stream of page IDs into a shared StateFlow that maps each section key to its thread
 * count.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.stateIn
import kotlin.coroutines.CoroutineContext

class ThreadCountProvider {
    /** Produces a map of section key -> thread count whenever the page IDs or thread data change. */
    fun observeCounts(
        fetcher: ClassThreadRepository,
        idConverter: PageIdSource,
        uiDispatcher: CoroutineContext
    ): StateFlow<Map<String, Int>> {
        // Stream of page IDs.
        val ids = flow {
            emitAll(idConverter.observePageIds())
        }

        // flatMapLatest cancels observation of the previous IDs when new ones arrive. mapNotNull
        // drops results whose getOrNull is null, so the last counts stay in place. stateIn starts
        // from an empty map and runs upstream only while subscribers exist.
        return ids
            .flatMapLatest(fetcher::observeContent)
            .mapNotNull { it.getOrNull() }
            .map { threadContent -> threadContent.sections.mapValues { (_, threads) -> threads.size } }
            .stateIn(
                CoroutineScope(uiDispatcher),
                SharingStarted.WhileSubscribed(),
                emptyMap()
            )
    }
}
