package unnamed

import com.belrelor.android.app.gradebook.GradebookItemData

/**
 * A tap on a root row of the gradebook (open submissions, a page or a test): the partition its
 * items are stored under, the title the screen then shows, whether the items are closed grades,
 * the pagination parent they are fetched under, and the row tapped.
 */
class GradebookClickEvent(
    val partitionId: String,
    val title: String,
    val isNested: Boolean,
    val rootPath: String?,
    val item: GradebookItemData,
    val openSubmissionCount: String = "0",
) {
    /** The same tap in the list's words: a category, its title, whether it holds closed grades, its grade option. */
    constructor(
        category: String,
        categoryTitle: String,
        categoryDroppable: Boolean,
        categoryGradeOption: String?,
        gradeFilterClicked: GradebookItemData,
    ) : this(category, categoryTitle, categoryDroppable, categoryGradeOption, gradeFilterClicked, "0")

    val partitionKey: String get() = partitionId
    val isEnabled: Boolean get() = isNested
    val id: String? get() = rootPath
    fun isPartial(): Boolean = isNested
    fun partitionId(): String? = rootPath
}

typealias GradebookRow = GradebookClickEvent
