/*
 * Filters module item updates from a StatusGroupsManager down to exam items and publishes them in
 * thtStatus. start registers the listener and starts the manager, and stop unregisters it and
 * stops the manager.
 */
package unnamed

import com.belrelor.android.app.module_items.models.ModuleItemType
import kotlinx.coroutines.flow.MutableStateFlow

class StatusGroupsPresenter(
    private val statusGroupsManager: StatusGroupsManager,
    val thtStatus: MutableStateFlow<Map<String, ModuleItem>>
): StatusGroupsContract {
    private val listener = object : ModuleItemListener {
        override fun onError(throwable: Throwable) {
            // Errors are ignored.
        }

        // Each update replaces thtStatus with a new map, so non-exam items are dropped and an
        // update with no exams leaves it empty.
        override fun onItemsUpdated(items: Map<String, ModuleItem>, isForceRefresh: Boolean) {
            val examItems = mutableMapOf<String, ModuleItem>()
            for ((contentId, item) in items) {
                if (item.moduleItemType == ModuleItemType.EXAM) {
                    examItems[contentId] = item
                }
            }
            thtStatus.value = examItems
        }
    }

    override fun start() {
        // The listener is removed before it is added, so calling start twice in a row does not
        // leave it added twice.
        statusGroupsManager.removeListener(listener)
        statusGroupsManager.addListener(listener)
        statusGroupsManager.start()
    }

    override fun stop() {
        statusGroupsManager.removeListener(listener)
        statusGroupsManager.stop()
    }
}
