/*
 * Turns the direct children of a course tree node into list rows, and can insert test rows ahead
 * of existing rows. The public functions only forward to private ones. Each child becomes a FOLDER
 * or ITEM row backed by its full item. A child whose full item is missing from the map is reported
 * to Crashlytics and skipped, so the result can be shorter than the child list.
 */
package unnamed

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.belrelor.android.app.course.module_list_utils.ListItemType
import com.belrelor.android.app.course.tree.models.ContentItemType
import com.belrelor.android.app.module_item_manager.models.FullModuleItem
import kotlinx.coroutines.flow.MutableStateFlow

fun addTestItems(
    listItems: MutableList<ModuleListItem>,
    fullItems: Map<String, FullModuleItem>,
    activeTestIds: List<String>
) {
    appendTestItems(listItems, fullItems, activeTestIds)
}

fun buildListItems(
    treeFlow: MutableStateFlow<CourseTree>,
    crashlytics: FirebaseCrashlytics,
    root: CourseTreeNode?,
    items: Map<String, FullModuleItem>,
): List<ModuleListItem> {

    return buildModuleListItems(treeFlow, crashlytics, root, items)
}

private fun appendTestItems(
    listItems: MutableList<ModuleListItem>,
    fullItems: Map<String, FullModuleItem>,
    activeTestIds: List<String>
) {
    // Inserting at the loop index keeps the ids in their given order ahead of the earlier rows:
    // ids [a, b] with rows [x] give [a, b, x].
    for (index in activeTestIds.indices) {
        val testId = activeTestIds[index]
        val testItem = ModuleListItem.Builder()
            .setListItemType(ListItemType.TEST)
            .setItem(fullItems[testId])
            .build()
        listItems.add(index, testItem)
    }
}

private fun buildModuleListItems(
    treeFlow: MutableStateFlow<CourseTree>,
    crashlytics: FirebaseCrashlytics,
    root: CourseTreeNode?,
    items: Map<String, FullModuleItem>,
): List<ModuleListItem> {
    val listItems = mutableListOf<ModuleListItem>()
    // A null root yields an empty list, not an error.
    if (root == null) return listItems
    val content = root.children
    for (child in content) {
        var type = ListItemType.ITEM
        // Both folders and items the current tree reports as PRESENTATION render as FOLDER rows.
        // Anything else stays an ITEM row.
        when {
            child.item.isFolder() -> type = ListItemType.FOLDER
            treeFlow.value?.getItemType(child.item.itemId) == ContentItemType.PRESENTATION -> type =
                ListItemType.FOLDER
        }

        val item = items[child.item.itemId]
        if (item != null) {
            val listItem = ModuleListItem.Builder()
                .setListItemType(type)
                .setItem(item)
                .build()
            listItems.add(listItem)
        } else {
            // The message carries type names only, plus the parent's type when there is a parent,
            // and no item id.
            var message = "Full items map missing item: child type: ${child.item.type.serverName}"
            if (child.parent != null) {
                message += " parent type: ${child.parent!!.item.type.serverName}"
            }
            // The exception is recorded rather than thrown, so building continues with the next
            // child.
            crashlytics.recordException(IllegalStateException(message))
        }
    }
    return listItems
}

private fun ContentItem.isFolder(): Boolean = this.type == ContentItemType.FOLDER
