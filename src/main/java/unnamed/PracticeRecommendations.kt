/*
 * A ViewModel that loads practice recommendations on an IO dispatcher and exposes them as a
 * PracticeState flow, with a refresh loading flag, a shared practice-tab badge flag, course
 * details and one-shot navigation routes. Loading starts once at construction and again on each
 * refresh. A null result becomes Error, an empty list becomes Empty and anything else becomes
 * Loaded. Opening review concepts saves the loaded list before it emits its route, so that route
 * fires only while the state is Loaded.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belrelor.android.app.ace_practice.data.Recommendation
import com.belrelor.android.app.ace_practice.presentation.navigator.PracticeRoutes
import com.belrelor.android.app.assigned_screenv2.study_tool.ui.StudyToolActivity
import com.belrelor.android.app.courses.models.Course
import com.belrelor.android.app.courses.models.CourseBaseDetails
import com.belrelor.android.app.repository.features.launchdarkly.FeatureFlags
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class PracticeRecommendations constructor(
    private val practiceUseCase: PracticeUseCase,
    private val checkNewReviewConceptsUseCase: RecommendationChecker,
    private val saveUseCase: SaveUseCase,
    course: Course?,
    private val practiceTabBadge: MutableStateFlow<Boolean>,
    private val features: FeatureFlagService,
    private val ioDispatcher: CoroutineDispatcher = AppDispatchers.io,
) : ViewModel() {
    private val stateFlowMutable: MutableStateFlow<PracticeState> = MutableStateFlow(PracticeState.Loading)
    val stateFlow: StateFlow<PracticeState> = stateFlowMutable.asStateFlow()

    private val loadingFlowMutable: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val loadingFlow: StateFlow<Boolean> = loadingFlowMutable.asStateFlow()

    /**
     * The badge flow wraps a MutableStateFlow passed in from outside, so writes made here reach
     * every other holder of that flow.
     */
    val badgeFlow: StateFlow<Boolean> = practiceTabBadge.asStateFlow()

    private val courseDetailsMutable = MutableStateFlow(course?.baseDetails)
    val courseDetailsFlow: StateFlow<CourseBaseDetails?> = courseDetailsMutable.asStateFlow()

    /**
     * With no replay or buffer, emit suspends until current collectors take the route, and a route
     * emitted while nothing collects is dropped.
     */
    private val routeChannel = MutableSharedFlow<PracticeRoutes>()
    val routeFlow: SharedFlow<PracticeRoutes> = routeChannel.asSharedFlow()

    fun loadRecommendations() {
        viewModelScope.launch(ioDispatcher) {
            stateFlowMutable.value = PracticeState.Loading
            val recommendations = practiceUseCase.getRecommendations()
            if (recommendations != null) {
                // The badge is recomputed only while the personalization flag is on; otherwise it
                // keeps its last value.
                if (isAcePersonalizationEnabled) {
                    practiceTabBadge.value = checkNewReviewConceptsUseCase.hasUpcomingRecommendation(recommendations)
                }

                val endState =
                    if (recommendations.isEmpty()) {
                        PracticeState.Empty
                    } else {
                        PracticeState.Loaded(recommendations)
                    }
                stateFlowMutable.value = endState
            } else {
                stateFlowMutable.value = PracticeState.Error
            }
            // The loading flag is cleared after every load, including the one started by init
            // rather than by refresh.
            loadingFlowMutable.value = false
        }
    }

    /** getReviewConceptsData() in the property form the practice fragment reads. */
    @get:JvmName("reviewConceptsData")
    val reviewConceptsData get() = getReviewConceptsData()

    fun getReviewConceptsData(): StudyToolActivity.StudyToolsResourceData.ReviewConcepts? {
        val contentState = stateFlowMutable.value
        return if (contentState is PracticeState.Loaded) {
            StudyToolActivity.StudyToolsResourceData.ReviewConcepts(contentState.content)
        } else {
            null
        }
    }

    fun openReviewConcepts() {
        viewModelScope.launch {
            // Taps while the state is loading, empty or failed are ignored.
            when (val state = stateFlow.value) {
                is PracticeState.Loaded -> {
                    saveUseCase.save(state.content)
                    routeChannel.emit(PracticeRoutes.REVIEW_CONCEPTS)
                }
                else -> {
                    // Do nothing
                }
            }
        }
    }

    fun openReviewCourse() {
        viewModelScope.launch {
            routeChannel.emit(PracticeRoutes.REVIEW_COURSE)
        }
    }

    /**
     * Setting the flag first lets the UI show progress before the coroutine starts.
     */
    fun refresh() {
        loadingFlowMutable.value = true
        loadRecommendations()
    }

    /**
     * Init runs after the flow properties declared above it, so they exist before the first load
     * writes to them.
     */
    init {
        loadRecommendations()
    }

    val isAcePersonalizationEnabled: Boolean
        get() = features.isEnabled(FeatureFlags.acePersonalization)

    sealed class PracticeState {
        data object Loading : PracticeState()

        data class Loaded(val content: List<Recommendation>) : PracticeState()

        data object Empty : PracticeState()

        data object Error : PracticeState()
    }
}
