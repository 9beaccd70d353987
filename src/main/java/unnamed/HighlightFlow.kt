/*
 * A flow that runs the source's highlight batches through a HighlightDeleteCollector, so each
 * batch is confirmed and reported before the downstream collector sees it.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class HighlightFlow(
        private val source: Flow<List<PageHighlight>>,
        private val owner: PageHighlightRemover
) : Flow<List<PageHighlight>> {
    override suspend fun collect(collector: FlowCollector<List<PageHighlight>>) {
        source.collect(
                HighlightDeleteCollector(
                        core = collector,
                        owner = owner,
                )
        )
    }
}
