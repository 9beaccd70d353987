/*
 * Collects double-tap requests and selects the full text range of a NoteTypeSpan at the tapped
 * position. When several spans cover the position, it selects the one that starts earliest.
 * Negative positions and taps with no span are skipped.
 */
package unnamed

import android.text.Selection
import kotlinx.coroutines.flow.MutableSharedFlow

class DoubleTapSelection(private val onDoubleTap: MutableSharedFlow<DoubleTapRequest>) : SuspendingStartable {
    override suspend fun start() {
        onDoubleTap forEach {
            val spannable = it.spannable
            val position = it.position
            if (position < 0) return@forEach

            val spans = spannable.getSpans(position, position, NoteTypeSpan::class.java)
            val results = spans.firstOrNull() ?: return@forEach

            // Keeps the span with the lowest start, and the strict comparison keeps the earlier
            // array entry on ties. For example, a tap at 6 covered by spans 3..10 and 5..8 selects
            // 3..10.
            var smallest: NoteTypeSpan = results
            var smallestStart = spannable.getSpanStart(results)
            for (i in 1 until spans.size) {
                val span = spans[i]
                val start = spannable.getSpanStart(span)
                if (smallestStart > start) {
                    smallest = span
                    smallestStart = start
                }
            }

            Selection.setSelection(
                spannable,
                /* start = */ spannable.getSpanStart(smallest),
                /* stop = */ spannable.getSpanEnd(smallest)
            )
        }
    }
}
