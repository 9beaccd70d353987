/*
 * Leaves a gap the height of the drawable below each row except the adapter's last item, and draws
 * the divider into those same gaps. onDraw skips the child bound to the last position, matching
 * the zero offset getItemOffsets gives it.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Draws [divider] across the list below every row but the last; without a drawable it draws nothing. */
class DrawableDividerItemDecoration(private val divider: Drawable?) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // With no adapter the item count is 0, so the last position is -1. With 5 items, the row
        // at position 4 gets no gap.
        val isLast = position == (parent.adapter?.itemCount ?: 0) - 1
        // A drawable with no intrinsic size reports -1, so the height is clamped to 0 to keep the
        // offset from going negative.
        outRect.set(0, 0, 0, if (divider == null || isLast) 0 else divider.intrinsicHeight.coerceAtLeast(0))
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val drawable = divider ?: return
        val lastPosition = (parent.adapter?.itemCount ?: 0) - 1
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (parent.getChildAdapterPosition(child) == lastPosition) continue
            // translationY is not added here, so the divider stays at the laid-out position while
            // a row animates.
            val top = child.bottom + (child.layoutParams as RecyclerView.LayoutParams).bottomMargin
            drawable.setBounds(parent.paddingLeft, top, parent.width - parent.paddingRight, top + drawable.intrinsicHeight.coerceAtLeast(0))
            drawable.draw(canvas)
        }
    }
}
