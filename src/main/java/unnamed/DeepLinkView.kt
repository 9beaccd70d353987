package unnamed

import com.belrelor.android.app.module_items.models.ModuleItemStatus

/**
 * The course screen as the deep-link handlers drive it: opens the linked item or its folder when
 * the item's status lets the student see it, else tells why not.
 */
interface DeepLinkView {
    /** Whether an item in this status can be opened by the student now. */
    fun canOpenStatus(status: ModuleItemStatus): Boolean

    /** Opens a folder or presentation (a container of items). */
    fun openContainer(id: String)

    /** Opens a single item. */
    fun openItem(id: String)

    fun showMessage(message: String)

    /** Switches to the tab of assigned items. */
    fun showAssignedItem()

    /** Switches to the tab of the item being presented now. */
    fun showPresentedItem()
}
