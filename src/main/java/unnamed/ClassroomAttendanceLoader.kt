/*
 * Builds two published views from the presented classroom items and the optional active attendance
 * id: a map of full module items keyed by item id, and the matching ordered list items. Each
 * combined emission rebuilds both from scratch, so nothing from an earlier pass carries over.
 */
package unnamed

import com.belrelor.android.app.module_item_manager.models.FullModuleItem
import kotlinx.coroutines.flow.MutableStateFlow

/** Builds the class's full module items and list items from the presented items and the active attendance */
open class ClassroomAttendanceLoader(
    private val presentedClassroomItems: MutableStateFlow<Map<String, PresentedClassroomItem>>,
    private val activeAttendanceId: MutableStateFlow<String?>,
    private val answeredItemsManager: AnsweredItemManager,
    private val fullModuleItemMaker: ModuleItemFactory,
    private val classFullModuleItems: MutableStateFlow<Map<String, FullModuleItem>>,
    private val classListAdapterItems: MutableStateFlow<List<ModuleListItem>>,
    private val attendanceRepo: AttendanceSessionCache
) : SuspendingStartable {
    override suspend fun start() {
        // The lambda ignores the answered item ids and the sessions. They are combined only so
        // that a change in either one triggers a rebuild.
        Flows.collect(
            Flows.combine(
                presentedClassroomItems,
                activeAttendanceId,
                answeredItemsManager.answeredItemIds(),
                attendanceRepo.observeSessions()
            ) { classroomItems, attendanceId, _, _ ->
                val classConf = mutableMapOf<String, FullModuleItem>()
                val modules = mutableListOf<ModuleListItem>()

                // When an attendance is active, its item goes first in the list, ahead of every
                // classroom item.
                if (attendanceId != null) {
                    val sessionModule = fullModuleItemMaker.createAttendanceItem(attendanceId)
                    classConf[attendanceId] = sessionModule
                    modules.add(sessionModule.toListItem())
                }

                classroomItems.values.forEach { classroomItem ->
                    val classConfItem = fullModuleItemMaker.createModuleItem(classroomItem.presentation.item, classroomItem.presentationState)
                    // Entries are keyed by item id. A classroom item that shares the attendance id
                    // replaces the attendance entry in the map, but both items stay in the list.
                    classConf[classroomItem.presentation.item.itemId] = classConfItem
                    modules.add(classConfItem.toListItem())
                }

                // The map is set before the list, so code that reacts to the new list already
                // finds the matching map in place.
                classFullModuleItems.value = classConf
                classListAdapterItems.value = modules
            }
        )
    }
}
