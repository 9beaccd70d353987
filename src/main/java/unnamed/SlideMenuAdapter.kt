/*
 * Shows slide menu items as RecyclerView rows, each with a title, a background marking the current
 * item, and click handling only when enabled. replaceItems (or setItems) swaps the whole list, and
 * setSelectedIndex rebuilds it with a new current flag; both then refresh every row. Each bind
 * also installs an accessibility delegate that reads out the position, title and state.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat
import androidx.recyclerview.widget.RecyclerView

class SlideMenuAdapter(private val clickListener: ItemCallback) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * One shared action, added to or removed from each row's accessibility node.
     */
    private val clickAction: AccessibilityActionCompat =
        AccessibilityActionCompat(AccessibilityNodeInfoCompat.ACTION_CLICK, "view")

    private var items: MutableList<SlideMenuItem> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.slide_menu_item_view, parent, false)
        return SlideItemViewHolder(view)
    }

    class SlideItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.findViewById<TextView>(R.id.slide_menu_item_title)!!
        val rootLayout = view as ConstraintLayout
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Destructuring goes by component order, so SlideMenuItem must keep title, index,
        // isEnabled, isCurrentIndex in that order.
        val (title, _, isEnabled, isCurrentIndex) = items[position]
        (holder as SlideItemViewHolder).itemView.apply {
            val backgroundColor = if (isCurrentIndex) {
                resolveThemeAttribute(holder.rootLayout.context, AttrRes.colorSurfaceVariant)
            } else {
                resolveThemeAttribute(holder.rootLayout.context, AttrRes.colorSurface)
            }
            setBackgroundColor(backgroundColor)

            holder.titleView.text = title
            holder.titleView.isEnabled = isEnabled
            if (isEnabled) {
                isClickable = true
                // The listener is reset on every bind, so it always carries the position from the
                // latest bind.
                setOnClickListener { view ->
                    onItemClicked(position, view)
                }
            } else {
                isClickable = false
                setOnClickListener(null)
            }

            // For example, at position 2 the index title is "3", so a title of "3" or "Slide 3" is
            // dropped.
            val indexTitle = (position + 1).toString()
            // text description to read out the position in human readable form

            // Leaves the title out when it only repeats the slide number
            // (so that it is not read out twice)
            val readableTitle =
                if (indexTitle != title && "Slide ${position + 1}" != title) title else ""

            // A current item reads as selected even when it is also disabled.
            val state = when {
                isCurrentIndex -> "selected"
                !isEnabled -> "disabled"
                else -> ""
            }

            // The third format argument is always empty, since the state is given through
            // stateDescription instead.
            val description = context.resources.getString(
                R.string.slide_list_item_content_description,
                position + 1, readableTitle, ""
            )
            val clickAccessibilityAction = object : AccessibilityDelegateCompat() {
                override fun onInitializeAccessibilityNodeInfo(
                    host: View,
                    info: AccessibilityNodeInfoCompat
                ) {
                    super.onInitializeAccessibilityNodeInfo(host, info)
                    info.contentDescription = description
                    info.stateDescription = state
                    // The current item gets no click action even when enabled, though its click
                    // listener stays set.
                    if (isEnabled && !isCurrentIndex) {
                        info.isClickable = true
                        info.addAction(clickAction)
                    } else {
                        info.isClickable = false
                        info.removeAction(clickAction)
                    }
                }
            }
            // A new delegate is made on each bind, so the description matches the row's latest
            // data.
            ViewCompat.setAccessibilityDelegate(holder.itemView, clickAccessibilityAction)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    private fun onItemClicked(position: Int, view: View) {
        // The item is looked up at click time, so it comes from the list as it is then.
        clickListener.accept(items[position])
    }

    fun setSelectedIndex(index: Int) {
        // Every item is rebuilt, and only the one at index is marked current; an out-of-range
        // index marks none.
        items = items.mapIndexed { listIndex, item ->
            SlideMenuItem(
                item.title, item.index, item.isEnabled,
                listIndex == index
            )
        }.toMutableList()
        notifyDataSetChanged()
    }

    /** The name the slides screen calls replaceItems by. */
    fun setItems(newItems: List<SlideMenuItem>) = replaceItems(newItems)

    fun replaceItems(newItems: List<SlideMenuItem>) {
        // The new items are copied into the existing list, so later changes to the caller's list
        // are not seen.
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }
}
