/*
 * Turns the view model's dated gradebook items into list rows and its load states into refreshing,
 * reset or error calls on the view. start() sets the screen's root, then runs the repository's
 * features and two collectors in a new main scope that stop() cancels; loadData() and
 * cancelLoading() emit requests only while that scope exists. Subclasses choose the root, the
 * first-load error and the rows placed before the dated ones. The page screen builds its root and
 * summary in initialize(), which has to run before start().
 */
package unnamed

import com.belrelor.android.app.R
import com.belrelor.android.app.gradebook.GradebookItemData
import com.belrelor.android.app.gradebook.models.GradebookItemType
import com.belrelor.android.app.gradebook.ui.errors.StudentGradebookErrorType
import com.belrelor.android.app.gradebook.ui.models.CorrectnessState
import com.belrelor.android.app.gradebook.ui.models.GradebookAdapterItemType
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * The presenter of a gradebook list screen, over the screen's gradebook graph: while the screen is
 * started it runs the graph's features (the first load, refreshes, the next pages), shows the
 * graph's items as dated rows and its load states as refreshing, reset or the screen's error. A
 * screen that shows one partition (open submissions, a page) sets it as the graph's root first.
 */
abstract class GradebookPresenter(
    private val view: GradebookView,
    protected val repository: GradebookRepository,
    private val metricManager: MetricManager,
    protected val resources: ResourceProvider,
) {
    /**
     * Non-null only between start() and stop(). Each start() replaces it, so loadData() and
     * cancelLoading() launch nothing while stopped.
     */
    private var scope: CoroutineScope? = null
    /**
     * Set by cancelLoading() and cleared by the next non-Loading state, so a failure that follows
     * a load-more request is reported as one.
     */
    private var loadingMore = false

    fun getMetricsTracker(): MetricReporter = metricManager.tracker

    /** The row whose partition the screen shows; null for the whole gradebook. */
    protected abstract fun root(): GradebookClickEvent?

    /** Whether the dated rows the screen lists are closed grades. */
    protected open fun itemsClosed(): Boolean = root()?.partitionId != OPEN_GRADES

    /** The error the screen shows when its first load fails. */
    protected abstract val failure: StudentGradebookErrorType

    /** The rows before the dated ones. */
    protected open fun leadingRows(): Flow<List<GradebookAdapterItem>> =
        kotlinx.coroutines.flow.flowOf(emptyList())

    fun start() {
        // Inside also the local val is not yet in scope, so scope there is the property: a running
        // scope is cancelled before the new one replaces it, and a repeated start() leaves one set
        // of collectors.
        val scope = MainScope().also { scope?.cancel(); scope = it }
        val state = repository.viewModel
        // The root is set before any collector starts, so the first list already comes from the
        // root's partition rather than from all visible grade types.
        state.setRoot(root())
        scope.launch { repository.features().start() }
        scope.launch {
            // combine waits for one value from each flow, then re-emits on every change of either;
            // leading rows always come before the dated ones.
            combine(state.gradebookItemsFlow, leadingRows()) { dated, leading -> leading + rows(dated) }
                .collect { view.showGradebookItems(it) }
        }
        scope.launch {
            state.uiState.collect { ui ->
                when (ui) {
                    is TrackingState.Loading -> view.showRefreshing()
                    is TrackingState.Success -> view.onReset()
                    is TrackingState.Failure -> view.showError(
                        when {
                            // Checked first: a failed next page wins over a failed refresh even
                            // after grades have loaded.
                            loadingMore -> StudentGradebookErrorType.LOAD_MORE_ITEMS_FAILED
                            // Grades already loaded make the failure a refresh failure; only a
                            // first load with nothing loaded gets the subclass's failure.
                            state.hasLoadedGrades -> StudentGradebookErrorType.PULL_TO_REFRESH_FAILED
                            else -> failure
                        }
                    )
                    else -> Unit
                }
                // Runs after the when, so the error above still sees loadingMore; a Loading state
                // keeps it set until the load ends.
                if (ui !is TrackingState.Loading) loadingMore = false
            }
        }
    }

    fun stop() {
        scope?.cancel()
        scope = null
    }

    fun resume() {}

    fun loadData() {
        // A no-op while stopped, since scope is then null; otherwise it emits one refresh request.
        scope?.launch { repository.refreshRequests.emit(Unit) }
    }

    fun cancelLoading() {
        // Set before the emit so a failure of the requested page is labeled
        // LOAD_MORE_ITEMS_FAILED; it is set even while stopped, when nothing is emitted.
        loadingMore = true
        scope?.launch { repository.showMoreRequests.emit(Unit) }
    }

    /**
     * Walks the map in its own order: for a date D with items a and b, then a null date with item
     * c, the rows are header(D), a, b, c.
     */
    private fun rows(dated: Map<LocalDate?, List<GradebookItemData>>): List<GradebookAdapterItem> = buildList {
        val format = DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)
        dated.forEach { (date, items) ->
            // Undated items follow the last dated section.
            if (date != null) {
                val header = date.format(format)
                add(GradebookAdapterItem(GradebookAdapterItemType.DATE_HEADER, GradebookAdapterItem.Row(header, dateHeader = header)))
            }
            items.forEach { add(GradebookAdapterItem(GradebookAdapterItemType.GRADABLE_ITEM, itemRow(it))) }
        }
    }

    private fun itemRow(data: GradebookItemData): GradebookAdapterItem.Row {
        // Excused is checked before ungraded, so an item that is both shows only the excused note;
        // an item that is neither gets no note.
        val note = when {
            data.isExcused -> resources.getString(R.string.gradebook_excused)
            data.isUngraded -> resources.getString(R.string.gradebook_ungraded)
            else -> null
        }
        // Read for each item. On the page screen it is the value passed to initialize(); elsewhere
        // it follows the root's partitionId.
        val closed = itemsClosed()
        return GradebookAdapterItem.Row(data.title, data, grade = data.grade, note = note, correctnessState = data.correctnessState, isClosed = closed)
    }

    /**
     * Always four entries, title first, for the subclasses to destructure; with no course loaded
     * the last three are null.
     */
    protected fun headerInfo(title: CharSequence): Array<CharSequence?> {
        val details = repository.course?.baseDetails
        return arrayOf(title, details?.name, details?.courseCode, details?.sectionName)
    }

    companion object {
        const val OPEN_GRADES = "openGrades"
    }
}

/** The main screen: the totals, the open submissions' row (when open grades aren't listed) and the closed grades. */
class StudentGradebookPresenter(
    private val view: StudentGradebookView,
    repository: GradebookRepository,
    metricManager: MetricManager,
    resources: ResourceProvider,
) : GradebookPresenter(view, repository, metricManager, resources) {
    override fun root(): GradebookClickEvent? = null

    override val failure = StudentGradebookErrorType.MAIN_SCREEN_FAILED_TO_LOAD

    /**
     * Each new totals value or open count re-sends the header to the view and rebuilds these rows.
     */
    override fun leadingRows(): Flow<List<GradebookAdapterItem>> =
        combine(repository.viewModel.gradebookTotals, repository.viewModel.openGradeCountFlow) { totals, openCount ->
            val (title, name, code, section) = headerInfo(resources.getString(R.string.gradebook_title))
            view.setHeaderInfo(title, name, code, section)
            buildList {
                totals?.total?.let {
                    add(GradebookAdapterItem(GradebookAdapterItemType.TOTAL_GRADE_SUMMARY,
                        GradebookAdapterItem.Row(resources.getString(R.string.gradebook_overall_grade), grade = it)))
                }
                // A zero count, which openGradeCountFlow gives when open grades are already
                // listed, adds no open submissions' row.
                if (openCount > 0) {
                    val title = resources.getString(R.string.gradebook_open_submissions_title)
                    val row = GradebookItemData(OPEN_GRADES, title, GradebookItemType.OPEN_SUBMISSION)
                    add(GradebookAdapterItem(GradebookAdapterItemType.OPEN_GRADES_SUMMARY,
                        GradebookAdapterItem.Row(title, row, note = openCount.toString(), isClosed = false, openCount = openCount)))
                }
            }
        }
}

interface OpenGradesPresenter {
    fun loadData()
    fun cancelLoading()
    fun resume()
    fun start()
    fun stop()
}

/** The open submissions screen: the open partition of the gradebook. */
class OpenGradesPresenterImpl(
    private val view: OpenGradesView,
    repository: GradebookRepository,
    metricManager: MetricManager,
    resources: ResourceProvider,
) : GradebookPresenter(view, repository, metricManager, resources), OpenGradesPresenter {
    private val title = resources.getString(R.string.gradebook_open_submissions_title)

    override fun root() = GradebookClickEvent(OPEN_GRADES, title, false, null, GradebookItemData(OPEN_GRADES, title, GradebookItemType.OPEN_SUBMISSION))

    override val failure = StudentGradebookErrorType.OPEN_SCREEN_FAILED_TO_LOAD

    /**
     * Runs once per start(), when the item collector is launched: it sends the header and the open
     * state, and adds no leading rows.
     */
    override fun leadingRows(): Flow<List<GradebookAdapterItem>> {
        val (title, name, code, section) = headerInfo(title)
        view.setHeaderInfo(title, name, code, section)
        view.onOpenStateChanged(true)
        return super.leadingRows()
    }
}

interface GradebookPagePresenter : OpenGradesPresenter {
    fun initialize(parentId: String, grade: String, correctnessState: CorrectnessState?, itemType: GradebookItemType, isClosed: Boolean)
}

/** A page's or test's screen: its grade, then the grades of its items (fetched under the page as their parent). */
class GradebookPagePresenterImpl(
    private val view: GradebookPageView,
    repository: GradebookRepository,
    metricManager: MetricManager,
    resources: ResourceProvider,
) : GradebookPresenter(view, repository, metricManager, resources), GradebookPagePresenter {
    private var root: GradebookClickEvent? = null
    private var summary: GradebookAdapterItem? = null
    /**
     * Defaults hold until initialize(): no root (the whole gradebook), no summary row, and closed
     * rows.
     */
    private var closed = true

    override fun initialize(parentId: String, grade: String, correctnessState: CorrectnessState?, itemType: GradebookItemType, isClosed: Boolean) {
        val title = resources.getString(R.string.gradebook_total_grades_title)
        root = GradebookClickEvent(parentId, title, isClosed, parentId, GradebookItemData(parentId, title, itemType))
        closed = isClosed
        summary = GradebookAdapterItem(GradebookAdapterItemType.PAGE_SUMMARY,
            GradebookAdapterItem.Row(title, note = grade, correctnessState = correctnessState, isClosed = isClosed))
        val details = repository.course?.baseDetails
        // The grade is shown as the header's subtitle next to the course code and section, both
        // null when there is no course.
        view.setPageHeader(grade, details?.courseCode, details?.sectionName)
        view.onBottomBarChanged(false)
    }

    override fun root() = root

    override fun itemsClosed(): Boolean = closed

    override val failure = StudentGradebookErrorType.PAGE_SCREEN_FAILED_TO_LOAD

    /**
     * Takes summary as it is at start(), so a later initialize() changes the shown summary only
     * after the next start().
     */
    override fun leadingRows(): Flow<List<GradebookAdapterItem>> =
        kotlinx.coroutines.flow.flowOf(listOfNotNull(summary))
}
