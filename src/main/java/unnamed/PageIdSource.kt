package unnamed

class PageIdSource(
    private val pageManager: PageViewModel,
    private val idMap: MutableValue2<ContentIdMap>
) {
    fun observePageIds(): Flow2<String> = PageIdFlow(idMap, this)

    private class PageIdFlow(
        private val upstream: Flow2<ContentIdMap>,
        private val source: PageIdSource
    ) : Flow2<String> {
        override suspend fun collect(collector: ValueEmitter<String>) {
            upstream.collect(PageIdFlowCollector(collector, source))
        }

        private class PageIdFlowCollector(
            private val collector: ValueEmitter<String>,
            private val source: PageIdSource
        ) : ValueEmitter<ContentIdMap> {
            /**
             * The page id is read at each emission, not once; maps with no id for it emit nothing,
             * and repeated ids are emitted again.
             */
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
