/*
 * Drives a RecyclerView of organization search results, optionally followed by one trailing
 * unlisted button row. Callers replace the list through submitItems and set onItemClick,
 * onUnlistedClick and showUnlisted. Positions below the result count map to result rows and the
 * position after them to the button. Item clicks look up the callback and position when the click
 * happens, so a callback set after the views are created still applies.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class SearchResultAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var onItemClick: ((OrganizationSearchResult) -> Unit)? = null
    var showUnlisted: Boolean = false
    var onUnlistedClick: (() -> Unit)? = null

    private val items = mutableListOf<OrganizationSearchResult>()

    // Only the appended range is notified when items were added without overwriting;
    // otherwise the whole list is refreshed.
    fun submitItems(newItems: List<OrganizationSearchResult>, isOverwrite: Boolean) {
        // Read before clear(), which would make the old size zero.
        val oldSize = this.items.size
        val delta = newItems.size - oldSize

        this.items.clear()
        this.items.addAll(newItems)

        // An overwrite, or a list that shrank or kept its size, can't be described as a tail
        // insertion, so every row is rebound. For example, 10 old and 15 new items without
        // overwrite give delta 5, and only positions 10 to 14 are announced as inserted.
        if (isOverwrite || delta <= 0) {
            this.notifyDataSetChanged()
        } else {
            this.notifyItemRangeInserted(oldSize, delta)
        }

    }

    override fun getItemCount(): Int {
        // The button row, when shown, comes after all results: 3 results with showUnlisted give 4
        // rows, with the button at position 3.
        return this.items.size + if (this.showUnlisted) {
            1
        } else {
            0
        }
    }

    override fun getItemViewType(position: Int): Int {
        val items = this.items
        val isResult = position < items.size

        // onCreateViewHolder turns this ordinal back into a ViewType through ViewType.values(), so
        // both sides rely on the same enum.
        return (if (isResult) {
            ViewType.SEARCH_RESULT
        } else {
            ViewType.UNLISTED_BUTTON
        }).ordinal
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Result holders are created only for positions below items.size, so indexing items here
        // stays in range.
        when (holder) {
            is SearchResultAdapter.SearchResultViewHolder -> holder.bind(this.items[position])
            is SearchResultAdapter.UnlistedButtonViewHolder -> holder.bind(this.onUnlistedClick)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return when (ViewType.values()[viewType]) {
            ViewType.SEARCH_RESULT -> {
                val view =
                    inflater.inflate(
                        LayoutIds.org_search_result_item,
                        parent,
                        false,
                    )
                val holder = SearchResultAdapter.SearchResultViewHolder(view)
                view.setOnClickListener {
                    val onItemClick = this.onItemClick
                    // The position is read at click time because the holder may since have been
                    // rebound to another row. NO_POSITION, meaning the holder has no position in
                    // this adapter, is ignored.
                    val position = holder.bindingAdapterPosition
                    if (onItemClick != null && position != RecyclerView.NO_POSITION) {
                        onItemClick(this.items[position])
                    }
                }

                holder
            }

            ViewType.UNLISTED_BUTTON -> {
                val binding =
                    OrgSearchUnlistedButtonBinding.inflate(
                        inflater,
                        parent,
                        false,
                    )

                UnlistedButtonViewHolder(binding)
            }
        }
    }

    internal class SearchResultViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        private val nameView = v.findViewById<TextView>(R.id.orgNameTextView)

        fun bind(org: OrganizationSearchResult) {
            this.nameView.text = org.orgName
        }
    }

    internal class UnlistedButtonViewHolder(private val binding: OrgSearchUnlistedButtonBinding) :
            RecyclerView.ViewHolder(binding.root) {

        fun bind(listener: (() -> Unit)?) {
            // The listener is captured at bind time, so a later change to onUnlistedClick takes
            // effect only after this row is rebound.
            this.binding.orgSearchSkipButton.setOnClickListener {
                if (listener != null) {
                    listener()
                }
            }
        }
    }

    private enum class ViewType {
        SEARCH_RESULT,
        UNLISTED_BUTTON,
    }
}
