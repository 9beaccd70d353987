/*
 * Supports the gradebook's RecyclerView lists: a DiffUtil callback for a section's rows, an item
 * decoration that draws a divider between rows, and a holder that reads the percentage preference
 * once.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/** A gradebook section's diff: the same row is the same kind of the same item (or title). */
class GradebookDiffCallback(
    private val oldItems: List<GradebookAdapterItem>,
    private val newItems: List<GradebookAdapterItem>,
) : DiffUtil.Callback() {
    override fun getOldListSize() = oldItems.size

    override fun getNewListSize() = newItems.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = oldItems[oldItemPosition]
        val new = newItems[newItemPosition]
        // Rows match when they are the same kind and point at the same item id; rows without data,
        // such as date headers, match on their title instead.
        return old.type == new.type && (old.item.data?.itemId ?: old.item.title) == (new.item.data?.itemId ?: new.item.title)
    }

    /**
     * Row is a data class, so contents match when every field of the two rows is equal.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldItems[oldItemPosition].item == newItems[newItemPosition].item
}

/** Draws [divider] under every row but the last, and leaves room for it. */
class DrawableDividerDecoration(private val divider: Drawable?) : RecyclerView.ItemDecoration() {
    /**
     * A drawable with no intrinsic height reports -1, which is raised here to 1 pixel; without a
     * divider, no space is taken.
     */
    private fun height() = divider?.intrinsicHeight?.coerceAtLeast(1) ?: 0

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // Compares against the state's item count, so the last row gets no gap below it.
        if (position != RecyclerView.NO_POSITION && position < state.itemCount - 1) outRect.set(0, 0, 0, height())
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val divider = divider ?: return
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION || position >= state.itemCount - 1) continue
            divider.setBounds(parent.paddingLeft, child.bottom, parent.width - parent.paddingRight, child.bottom + height())
            divider.draw(canvas)
        }
    }
}

/** The student's gradebook preference (grades as percentages), read once for a screen. */
class UserPreferences(private val preferences: GradebookPercentagePrefs) {
    /**
     * The first read blocks its thread until the preference flow yields a value; this instance
     * does not see later changes to the setting.
     */
    private val showAsPercentage by lazy { runBlocking { preferences.observeShowAsPercentage().first() } }

    fun isShowingGradesAsPercentages(): Boolean = showAsPercentage
}
