/*
 * Maps each ContentIdMap published by idMap to the id found for the page that pageManager reports
 * at that moment, skipping maps that hold no id for it. Every collection of observePageIds wraps
 * the downstream collector in a PageIdFlowCollector, which reads the page id again for each map. A
 * page change by itself therefore emits nothing until idMap publishes again.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

class PageIdSource(
    private val pageManager: PageViewModel,
    private val idMap: MutableStateFlow<ContentIdMap>
) {
    fun observePageIds(): Flow<String> = PageIdFlow(idMap, this)

    private class PageIdFlow(
        private val upstream: Flow<ContentIdMap>,
        private val source: PageIdSource
    ) : Flow<String> {
        override suspend fun collect(collector: FlowCollector<String>) {
            upstream.collect(PageIdFlowCollector(collector, source))
        }

        private class PageIdFlowCollector(
            private val collector: FlowCollector<String>,
            private val source: PageIdSource
        ) : FlowCollector<ContentIdMap> {
            override suspend fun emit(value: ContentIdMap) {
                val pageId = source.pageManager.getPageId()
                val id = value.findId(pageId)
                if (id != null) {
                    collector.emit(id)
                }
            }
        }
    }
}
