package unnamed

import com.belrelor.android.app.gradebook.GradebookItemData
import com.belrelor.android.app.gradebook.models.GradebookItemType

/** Whether a gradebook row opens: a test's row stays shut while the course hides test details. */
object TestItemPolicy {
    fun isItemFromTestEnabled(item: GradebookItemData, hideTestDetails: Boolean): Boolean =
        !(hideTestDetails && item.type == GradebookItemType.EXAM)
}
