/*
 * Builds FullModuleItem records for module content and for attendance, taking the answered flag
 * from AnsweredItemManager.
 */
package unnamed

import com.belrelor.android.app.course.tree.models.ContentItemType
import com.belrelor.android.app.module_item_manager.models.AnswerCount
import com.belrelor.android.app.module_item_manager.models.FullModuleItem
import com.belrelor.android.app.module_items.models.ModuleItemStatus

open class ModuleItemFactory(
    private val answeredItemsRepository: AnsweredItemManager
) {
    /**
     * Attendance is always answerable, with title Attendance and status PRESENTED. Only the
     * answered flag comes from the repository, and the two trailing AnswerCount values are 0.
     */
    open fun createAttendanceItem(attendanceId: String) = FullModuleItem(
        "Attendance",
        ContentItemType.ATTENDANCE,
        ModuleItemStatus.PRESENTED,
        attendanceId,
        null,
        AnswerCount(true, answeredItemsRepository.isAnswered(attendanceId), 0, 0),
        null,
        null,
    )

    /**
     * Whether an item is answerable comes from its content type, and whether it is answered comes
     * from the repository by item id; the two trailing AnswerCount values are fixed at 0.
     */
    open fun createModuleItem(content: ContentItem, status: ModuleItemStatus): FullModuleItem {
        val answerable = content.type.isAnswerable
        val answered = answeredItemsRepository.isAnswered(content.itemId)
        val count = AnswerCount(answerable, answered, 0, 0)
        return FullModuleItem(
            content.title,
            content.type,
            status,
            content.itemId,
            null,
            count,
            null,
            content.siblingOrderIndex,
        )
    }
}
