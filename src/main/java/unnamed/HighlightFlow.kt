package unnamed

import kotlinx.coroutines.flow.Flow as cH0
import kotlinx.coroutines.flow.FlowCollector as dH0

class HighlightFlow(
        private val source: cH0<List<PageHighlight>>,
        private val owner: PageHighlightRemover
) : cH0<List<PageHighlight>> {
    override suspend fun collect(collector: dH0<List<PageHighlight>>) {
        // Every batch goes through HighlightDeleteCollector before the downstream collector sees
        // it.
        source.collect(
                HighlightDeleteCollector(
                        core = collector,
                        owner = owner,
                )
        )
    }
}
