package unnamed

import com.belrelor.android.app.gradebook.GradebookItemData
import com.belrelor.android.app.gradebook.models.Fraction
import com.belrelor.android.app.gradebook.models.GradebookItemType
import com.belrelor.android.app.gradebook.ui.models.CorrectnessState
import com.belrelor.android.app.gradebook.ui.models.GradebookAdapterItemType

/** One row of a gradebook list screen: its kind and what it shows. */
class GradebookAdapterItem(val type: GradebookAdapterItemType, val item: Row) {

    /**
     * What a row shows: a date header's text, or a title with its grade (a graded item, the totals,
     * a page's grade) or with a note in place of the grade (excused, ungraded, the open submissions'
     * count). [data] is the graded item or root row that a tap opens.
     */
    data class Row(
        val title: String,
        val data: GradebookItemData? = null,
        val dateHeader: String? = null,
        val grade: Fraction? = null,
        val note: String? = null,
        val correctnessState: CorrectnessState? = null,
        val isClosed: Boolean = true,
        val openCount: Int = 0,
    ) {
        fun gradeText(showAsPercentage: Boolean): String = note ?: grade?.toGradeString(showAsPercentage).orEmpty()

        /** Open submissions, pages and tests open a screen of their own; a test only when its details show. */
        fun isTappable(hideTestDetails: Boolean): Boolean {
            val type = data?.type ?: return false
            return type.isRootType() && !(type == GradebookItemType.EXAM && hideTestDetails)
        }

        /**
         * A page's or test's details as the container hands them to the page screen: its id, then
         * the title the screen shows and the grade it shows.
         */
        fun pageDetails(showAsPercentage: Boolean): GradebookPageDetails? = data
            ?.takeIf { it.type == GradebookItemType.PAGE || it.type == GradebookItemType.EXAM }
            ?.let { GradebookPageDetails(it.itemId, it.title, gradeText(showAsPercentage), it.correctnessState, isClosed) }
    }
}

/** The rows of a list screen under one date header ("" for the rows before the first header). */
class GradebookSection(val id: String, val title: String?, val items: MutableList<GradebookAdapterItem>)

/** A page or test row that was tapped; see [GradebookAdapterItem.Row.pageDetails]. */
class GradebookPageDetails(
    val pageId: String,
    val contentItemId: String,
    val contentItemTitle: String,
    val correctnessState: CorrectnessState,
    val isCanvasCourse: Boolean,
)

/** The number of open submissions; -1 when it is not known. */
class OpenCount private constructor(val count: Int) {
    companion object {
        @JvmStatic
        fun of(count: Int) = OpenCount(count)
    }
}

/** A tapped row, as the screens' tap metrics receive it. */
class GradebookItemEvent(val item: GradebookAdapterItem)

/** The view of a list screen's failure, as the screens hold it. */
interface ErrorViewProvider

/** The view of a list screen's header, as the screens hold it. */
interface HeaderViewProvider
