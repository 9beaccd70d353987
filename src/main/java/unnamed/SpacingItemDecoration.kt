/*
 * Adds vertical item gaps: spacingTop above the first item, spacingBottom below the last,
 * spacingMiddle below every other.
 */
package unnamed

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration(
    private val spacingTop: Int,
    private val spacingMiddle: Int,
    private val spacingBottom: Int
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = spacingTop
        }
        // With one item, position 0 is also the last, so it gets both spacingTop and
        // spacingBottom.
        outRect.bottom =
            if (parent.getChildAdapterPosition(view) == state.itemCount - 1) spacingBottom
            else spacingMiddle
    }
}
