package unnamed

import com.belrelor.android.app.module_items.models.ModuleItemStatus

/** An item of the course tree that is presented in class, with its presentation status. */
data class PresentedClassroomItem(
    val presentation: CourseTreeNode,
    val presentationState: ModuleItemStatus,
)
