/*
 * Drives the practice screen. Creating the ViewModel starts collecting the combiner's content
 * flow, and each emitted ContentIdState is mapped into a PracticeState on stateFlow. refresh()
 * calls the pull-to-refresh handler and raises loadingFlow until a fixed delay after the call
 * ends. Each state collected from the content flow also clears loadingFlow. toStudyToolsResource
 * turns one content item into study-tool launch data, or logs and returns null when its lineage is
 * missing.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belrelor.android.app.assigned_screenv2.study_tool.ui.StudyToolActivity
import com.belrelor.android.app.courses.models.Course
import com.belrelor.android.app.native_pages.settings.PageDarkModeType
import java.io.IOException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class PracticeViewModel(
    private val getPracticeContentUseCase: ModuleTreeCombiner,
    private val refreshPracticeUseCase: PracticePullToRefreshHandler,
    private val metricManager: MetricManager,
    course: Course?,
) : ViewModel() {
    /**
     * Private exception, only used to report a missing lineage to metrics; it is logged, never
     * thrown.
     */
    private class LineageNotFoundException(override val message: String) : IllegalStateException()

    /**
     * Loading is the initial value, and Idle, Loading and Failure emissions overwrite whatever
     * state is current.
     */
    sealed class PracticeState {
        data object Loading : PracticeState()

        data object Empty : PracticeState()

        data object Error : PracticeState()

        data class Loaded(val content: List<PracticeContent>) : PracticeState()
    }

    private val state = MutableStateFlow<PracticeState>(PracticeState.Loading)
    val stateFlow = state.asStateFlow()

    /**
     * Set to true only by refresh(); cleared by refresh's finally block and by every collected
     * content emission.
     */
    private val loadingState = MutableStateFlow(false)
    val loadingFlow = loadingState.asStateFlow()

    private val courseState = MutableStateFlow(course?.baseDetails)
    private val courseFlow = courseState.asStateFlow()

    /**
     * Loading begins as soon as the ViewModel exists, so no UI call is needed before stateFlow
     * leaves Loading.
     */
    init {
        loadPracticeContent()
    }

    private fun loadPracticeContent() {
        viewModelScope.launch {
            try {
                state.value = PracticeState.Loading
                // This collection is started only once and is not restarted by refresh(), so
                // refreshed data reaches stateFlow only through itemsFlow.
                getPracticeContentUseCase.itemsFlow.collect {
                    when (it) {
                        is ContentIdState.Failure -> state.value = PracticeState.Error
                        is ContentIdState.Loading -> state.value = PracticeState.Loading
                        ContentIdState.Idle -> state.value = PracticeState.Loading
                        is ContentIdState.Success -> {
                            // A successful but empty list becomes Empty rather than
                            // Loaded(emptyList()).
                            if (it.data.isEmpty()) {
                                state.value = PracticeState.Empty
                            } else {
                                state.value = PracticeState.Loaded(it.data)
                            }
                        }
                    }
                    // Runs after every branch, including Failure, so any emission hides the
                    // refresh indicator.
                    loadingState.value = false
                }
            } catch (e: IOException) {
                state.value = PracticeState.Error
                metricManager.logError(e)
            }
        }
    }

    fun toStudyToolsResource(content: PracticeContent): StudyToolActivity.StudyToolsResourceData? {
        // With a null or empty lineage it logs and returns null, and no content-opened event is
        // tracked.
        if (content.lineageIdV2.isNullOrEmpty()) {
            metricManager.logError(LineageNotFoundException("Lineage not found for ${content.id}"))
            return null
        }

        metricManager.tracker().trackContentOpened(content.id)

        return StudyToolActivity.StudyToolsResourceData.ReviewCourse(
            content.id,
            content.lineageIdV2,
            content.content,
            PageDarkModeType.default()
        )
    }

    /** refresh() under the name the practice screen calls it by. */
    fun refreshContent() = refresh()

    /**
     * Each call launches its own coroutine; the handler's failure sets Error, but a later content
     * emission can replace it.
     */
    fun refresh() {
        viewModelScope.launch {
            try {
                loadingState.value = true
                refreshPracticeUseCase.onPullToRefresh()
            } catch (e: Exception) {
                state.value = PracticeState.Error
                metricManager.logError(e)
            } finally {
                // Wait before hiding the refresh indicator
                delay(DelayDurations.REFRESH_DELAY_MS)

                loadingState.value = false
            }
        }
    }
}
