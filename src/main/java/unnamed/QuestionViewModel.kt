package unnamed

import com.belrelor.android.app.questions.models.Answer
import com.belrelor.android.app.questions.ui.fragment.ReviewAnswerShownState
import com.belrelor.android.app.util.device.connection.ConnectionStateMonitor
import kotlinx.coroutines.flow.MutableStateFlow as YB1

/**
 * Holds only constructor dependencies for a question whose answers are of type A; the four YB1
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
    val answerResponse: YB1<AnswerResponse<A>>,
    val homeworkAnswerShown: YB1<Boolean>,
    val reviewAnswerShownState: YB1<ReviewAnswerShownState>,
    val contentIdMap: YB1<ContentId>,
    val connectionStateMonitor: ConnectionStateMonitor
) {
}
