package unnamed

import com.belrelor.android.app.questions.models.Answer
import com.belrelor.android.app.questions.ui.fragment.ReviewAnswerShownState
import com.belrelor.android.app.util.device.connection.ConnectionStateMonitor
import io.reactivex.Scheduler
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Everything a question's answer presenter works with besides the question, its item and its
 * view: the course session's services and the flows the question screen shares with it (the last
 * answer response, whether a homework answer or the review answer is shown, the content ids).
 * QuestionPresenter.createViewModel builds it, in this order.
 */
class AnswerViewDependencies<A : Answer>(
    val resourceProvider: ResourceProvider,
    val answersManager: AnswerSubmitter,
    val delayedSubmitAnswerListener: DelayedSubmitAnswerListener,
    val sessionManager: SessionManager,
    val timerManager: TimerManager,
    val houdiniManager: HoudiniManager,
    val metricManager: MetricManager,
    clock: Clock,
    val uiScheduler: Scheduler,
    val features: FeatureFlagService,
    val statusManager: ModuleItemStatusStore,
    coursePropertiesManager: HoudiniModulesTracker,
    val featureSet: FeatureSet,
    val uiDispatcher: CoroutineDispatcher,
    val answerResponse: MutableStateFlow<AnswerResponse<A>?>,
    val homeworkAnswerShown: MutableStateFlow<Boolean>,
    val reviewAnswerShownState: MutableStateFlow<ReviewAnswerShownState>,
    val contentIdMap: MutableStateFlow<ContentIdMap?>,
    val connectionStateMonitor: ConnectionStateMonitor,
) {
    /** The presenter reads the wall clock through the other clock type. */
    val clock: Clock4 = clock.let { wall ->
        object : Clock4() {
            override fun currentTimeMillis(): Long = wall.currentTimeMillis()
        }
    }

    /** The course builds its properties tracker as a CoursePropertiesManager. */
    val coursePropertiesManager: CoursePropertiesManager = coursePropertiesManager as CoursePropertiesManager
}
