/*
 * Sits between a highlight flow and its collector and decides, batch by batch, whether to pass a
 * batch on. A batch where any highlight has note text needs a true answer from the owner's confirm
 * requester, while other batches pass at once. For each batch that passes, every highlight gets a
 * delete-success metric tagged with its note type and a tracking event before the batch is
 * emitted.
 */
package unnamed

import com.belrelor.android.app.util.metrics.MetricEvent
import kotlinx.coroutines.flow.FlowCollector

class HighlightDeleteCollector(
        private val core: FlowCollector<List<PageHighlight>>,
        private val owner: PageHighlightRemover
) : FlowCollector<List<PageHighlight>> {

    // Highlights carrying note text are only passed on after the user confirms.
    override suspend fun emit(value: List<PageHighlight>) = with(owner) {
        val shouldEmit =
                if (value.any { it.noteText.isNotEmpty() }) {
                    if (confirmDialog.requestCollecting()) {
                        value.forEach {
                            metricManager.metricReporter.report(
                                    MetricEvent.PageHighlightDeleteSuccess,
                                    mutableMapOf("type" to it.pageNoteType.reportableName)
                            )
                            // Confirmed batches with notes are tracked as deletes, while the
                            // no-note branch below uses trackRemove.
                            heliosReporter.trackDelete(it.id)
                        }
                        true
                    } else {
                        false
                    }
                } else {
                    value.forEach {
                        metricManager.metricReporter.report(
                                MetricEvent.PageHighlightDeleteSuccess,
                                mutableMapOf("type" to it.pageNoteType.reportableName)
                        )
                        heliosReporter.trackRemove(it.id)
                    }
                    true
                }

        if (shouldEmit) core.emit(value)
    }
}
