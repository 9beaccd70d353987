/*
 * Maps the names and call forms that gradebook code uses onto the classes that hold the data.
 * Extension properties rename view model flows, extension functions pass loader and repository
 * calls through, and item data accessors expose fields as calls. None of them hold state, and each
 * property getter reads its target again on every access. Two composables wrap the list row and
 * the link row under the names their callers use.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import com.belrelor.android.app.gradebook.GradebookItemData
import com.belrelor.android.app.gradebook.models.Fraction
import com.belrelor.android.app.gradebook.models.GradebookFeedback
import com.belrelor.android.app.gradebook.models.GradebookItemType
import com.belrelor.android.app.gradebook.models.LearningToolSubtype
import com.belrelor.android.app.gradebook.ui.models.CorrectnessState
import com.belrelor.android.app.util.metrics.MetricEvent
import com.belrelor.android.app.util.metrics.Subject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

// The gradebook's classes under the other names and call forms its files use for them.

fun GradebookItemMapper.toGradebookItemData(
    item: GradeableItem,
    gradebook: GradebookItem?,
    weight: ItemWeight?,
    feedback: GradebookFeedback?,
    instructorFeedback: GradebookFeedback?,
): GradebookItemData = toGradebookItemData(item, gradebook, weight, feedback, instructorFeedback)

/**
 * The renamings: title is gradebookTitleFlow, listOptions is the totals, loadState is the UI
 * state, itemCount is the open grade count, and selectedItem is the root flow of click events.
 */
val GradebookViewModel.title: Flow<String> get() = gradebookTitleFlow
val GradebookViewModel.listOptions: StateFlow<GradebookTotals?> get() = gradebookTotals
val GradebookViewModel.loadState: StateFlow<LoadState> get() = uiState
val GradebookViewModel.itemsByDate get() = gradebookItemsFlow
val GradebookViewModel.itemCount: Flow<Int> get() = openGradeCountFlow
val GradebookViewModel.selectedItem: StateFlow<GradebookClickEvent?> get() = root

/**
 * Each read calls observeShowAsPercentage again rather than reusing one flow.
 */
val GradebookPercentagePrefs.isEnabled: Flow<Boolean> get() = observeShowAsPercentage()

suspend fun StudentGradesRepository.loadOpenGradeables(courseId: String, studentId: String, pageSize: Int, offset: Int, paginationParent: String?) =
    loadOpenGradeables(courseId, studentId, pageSize, offset, paginationParent)

suspend fun StudentGradesRepository.loadClosedGradeables(courseId: String, studentId: String, pageSize: Int, offset: Int, paginationParent: String?) =
    loadClosedGradeables(courseId, studentId, pageSize, offset, paginationParent)

suspend fun StudentGradesRepository.loadGradeDetails(studentId: String, gradeableIds: List<String>) = loadGradeDetails(studentId, gradeableIds)

/**
 * The only repository call renamed here: feedback details load through loadClassFeedback with the
 * same item ids.
 */
suspend fun StudentGradesRepository.loadFeedbackDetails(itemIds: List<String>) = loadClassFeedback(itemIds)

suspend fun GradebookLoader.loadGradebook(forceNetwork: Boolean, partial: Boolean, partitionId: String?) =
    loadGradebook(forceNetwork, partial, partitionId)

suspend fun GradebookLoader.refreshGrades(isMandatory: Boolean) = refreshGrades(isMandatory)

val GradebookItemData.id: String get() = itemId
/**
 * Unlike the row's own isTappable, this asks TestItemPolicy whether an item from a test is
 * enabled, given the hide-test-details flag.
 */
fun GradebookItemData.isTappable(hideTestDetails: Boolean) = TestItemPolicy.isItemFromTestEnabled(this, hideTestDetails)
fun GradebookItemData.title(): String = title
fun GradebookItemData.itemType(): GradebookItemType = type
/**
 * The accessors from here on rename fields: description is the question text, body is the
 * question's rich text, and response is the student's response as rich text.
 */
fun GradebookItemData.questionText(): String? = description
fun GradebookItemData.questionRichTextContent(): String? = body
fun GradebookItemData.responseRichTextContent(): String? = response
fun GradebookItemData.questionSubtype(): LearningToolSubtype? = subtype
fun GradebookItemData.isExcused(): Boolean = isExcused
fun GradebookItemData.isUngraded(): Boolean = isUngraded
fun GradebookItemData.correctness(): CorrectnessState = correctnessState
fun GradebookItemData.grade(): Fraction? = grade
fun GradebookItemData.classFeedback(): GradebookFeedback? = classFeedback
fun GradebookItemData.instructorFeedback(): GradebookFeedback? = instructorFeedback

/** A row of the gradebook list as the list calls it. */
@Composable
fun GradebookListItem(
    component: GradebookRepository,
    item: GradebookItemData,
    showAsPercentage: Boolean,
    isCompact: Boolean,
    showDivider: Boolean,
    onItemClicked: (GradebookItemData) -> Unit,
) = gradebookListItem(component, item, showAsPercentage, isCompact, showDivider, onItemClicked)

/** The "show content" link row as the list item calls it. */
object GradebookLinkListItem {
    // Composable so the list item's composition can call it; it only passes the text on to
    // LinkListItem.
    @Composable
    fun LinkListItemContent(text: String) = LinkListItem(text)
}

/** A text style's span part, in the call form the grade detail's labels use. */
fun TextStyle.spanStyle(): SpanStyle = toSpanStyle()
