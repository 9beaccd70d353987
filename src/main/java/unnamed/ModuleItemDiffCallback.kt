/*
 * Compares two module lists for DiffUtil, matching rows by their item's id.
 */
package unnamed

import androidx.recyclerview.widget.DiffUtil

class ModuleItemDiffCallback(
    private val oldList: List<ModuleListItem>,
    private val newList: List<ModuleListItem>,
) : DiffUtil.Callback() {

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Two rows whose items are both null yield null ids and count as the same.
        return newList[newItemPosition].item?.id == oldList[oldItemPosition].item?.id
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // An old item with a local due date is always reported as changed, so its row is rebound
        // on every diff. A null new item also counts as changed.
        return if (oldList[oldItemPosition].item?.localDueDate != null) false
        else newList[newItemPosition].item?.equals(oldList[oldItemPosition].item) ?: false
    }

    override fun getOldListSize() = oldList.size
    override fun getNewListSize() = newList.size
}
