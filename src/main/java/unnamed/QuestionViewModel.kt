package unnamed

import com.belrelor.android.app.questions.models.Answer
import com.belrelor.android.app.questions.ui.fragment.ReviewAnswerShownState
import com.belrelor.android.app.util.device.connection.ConnectionStateMonitor
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Holds only constructor dependencies for a question whose answers are of type A; the four MutableStateFlow
 * values, including the typed answerResponse, are supplied by the caller rather than created here.
 */
class QuestionViewModel<A : Answer>(
    val resourceProvider: ResourceProvider,
    val answersManager: AnswersManager,
    val delayedSubmitAnswerListener: DelayedSubmitAnswerListener,
    val sessionManager: SessionManager,
    val timerManager: TimerManager,
    val houdiniManager: HoudiniManager,
    val metricManager: MetricManager,
    val clock: Clock,
    val uiScheduler: DelegatingScheduler,
    private val features: FeatureFlagService,
    val statusManager: ModuleItemStatusRepository,
    val coursePropertiesManager: CoursePropertiesManager,
    val featureSet: FeatureGroup,
    val uiDispatcher: IoDispatcher,
    val answerResponse: MutableStateFlow<AnswerResponse<A>>,
    val homeworkAnswerShown: MutableStateFlow<Boolean>,
    val reviewAnswerShownState: MutableStateFlow<ReviewAnswerShownState>,
    val contentIdMap: MutableStateFlow<ContentId>,
    val connectionStateMonitor: ConnectionStateMonitor
) {
}
