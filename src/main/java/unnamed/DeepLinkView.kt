package unnamed

import com.belrelor.android.app.module_items.models.ModuleItemStatus

/**
 * A screen that follows deep links into a course: it says which item statuses it can open, and
 * opens a container (folder, presentation) or an item by id.
 */
interface DeepLinkView {
    fun canOpenStatus(status: ModuleItemStatus): Boolean
    fun openContainer(id: String)
    fun openItem(id: String)

    /** Tells the student why the linked item can't be opened. */
    fun showMessage(message: String) {}

    /** Switches to the tab of assigned items; a screen without tabs has nothing to switch. */
    fun showAssignedItem() {}

    /** Switches to the tab of items presented in class; a screen without tabs has nothing to switch. */
    fun showPresentedItem() {}
}
