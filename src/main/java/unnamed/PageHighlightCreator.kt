/*
 * Consumes add-highlight requests and merges each highlight with existing notes of the same block
 * and type that overlap or touch it. Those notes are removed, then one note spanning all ranges is
 * added, carrying their texts in offset order. On any error the retry reports a failure metric,
 * asks failDialog, and resumes collecting.
 */
package unnamed

import com.belrelor.android.app.course.pages.models.PageNoteType
import com.belrelor.android.app.util.metrics.MetricEvent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.retry
import kotlinx.coroutines.rx2.await

internal class PageHighlightCreator(
    private val nativePageManager: PageViewModel,
    private val metricManager: MetricManager,
    private val helios: Helios,
    private val onAddHighlight: MutableSharedFlow<AddHighlightRequest>,
    private val failDialog: Requester<Unit, Any>,
) : SuspendingStartable {

    /**
     * Empty when the manager has no notes.
     */
    private fun findOverlappingNotes(
        blockId: String,
        type: PageNoteType,
        range: IntRange,
    ): List<PageNote> = nativePageManager.notes?.filter {
        it.blockIdValue == blockId && it.pageNoteType == type &&
                (it.spanRange overlaps range || it.spanRange isAdjacentTo range)
    }.orEmpty()

    override suspend fun start() {
        onAddHighlight.onEach { request ->
            metricManager.reporter.report(
                MetricEvent.PageHighlightCreateSuccess, metadata = mutableMapOf("type" to request.type.reportableName)
            )

            // An empty selection creates nothing.
            if (request.range.isEmpty()) {
                return@onEach
            }

            val overlaps = findOverlappingNotes(request.blockId, request.type, request.range)
            // A note already covering the whole request makes the request a no-op.
            if (overlaps.any { it.spanRange containsRange request.range }) {
                return@onEach
            }

            val spanRanges =
                overlaps.map { it.spanRange } + listOf(request.range)
            // For example, a note at 2..5 and a request at 6..9 are adjacent, so both ranges feed
            // span().
            val combinedSpanRange = spanRanges.span()

            // New highlight when nothing merges, an item edit if any merged note has text,
            // otherwise a plain edit.
            when {
                overlaps.isEmpty() -> helios.trackCreate()
                overlaps.any { it.noteText.isNotEmpty() } -> helios.trackEditItem()
                else -> helios.trackEdit()
            }

            // Empty texts are skipped, so notes "a", "", "b" join as "a\n\nb".
            val combinedText = overlaps.sortedWith(
                NoteStartComparator()
            ).map { it.noteText }.filter { it.isNotEmpty() }.joinToString("\n\n")

            // Removals are awaited one by one; a failure partway leaves earlier removals done and
            // goes to retry.
            for (note in overlaps) {
                nativePageManager.removeNote(note).await()
            }

            NoteLoader.addNote(
                nativePageManager,
                blockId = request.blockId,
                type = request.type,
                range = combinedSpanRange,
                text = combinedText
            )
        }.retry {
            metricManager.reporter.report(MetricEvent.PageHighlightCreateFail, metadata = null, error = it)
            failDialog.request(Unit)
            // Returning true retries on every error, so collection never ends with an exception.
            true
        }.collect()
    }
}
