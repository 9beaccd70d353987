/*
 * Submits an answer for a question in the current course session. The returned Single carries the
 * service response cast to AnswerResponseMapper. Helios tracking and metric reports for the
 * attempt, the success and the failure are attached to that Single's subscription, success and
 * error, all sharing one extra map.
 */
package unnamed

import com.belrelor.android.app.api.model.json.question.AnswerPayload
import com.belrelor.android.app.util.metrics.MetricEvent
import com.belrelor.android.app.util.metrics.helios.event.Verbs
import io.reactivex.Single

open class QuestionAnswerTracker(
    private val courseSessionManager: CourseSessionController,
    private val questionService: QuestionService,
    private val metricManager: MetricManager
) {

    open fun submitAnswer(
        questionId: String,
        answerPayload: AnswerPayload,
        sendAttemptCount: Int,
        sendQueueSize: Int
    ): Single<AnswerResponseMapper> {

        // The attempt count is reported starting from one: a sendAttemptCount of 0 is logged as
        // "1".
        val extra = mutableMapOf(
            "submission-attempt" to "${sendAttemptCount + 1}",
            "submission-queue-size" to "$sendQueueSize"
        )

        // A null session id throws at call time, before the Single exists, so neither the logging
        // nor doOnError sees it.
        val courseId = courseSessionManager.getSessionId() ?: throw IllegalArgumentException("Cannot fetch answer with null courseId")
        val jsonAnswer = AnswerRequest(answerPayload.answer)
        val single = questionService.answerQuestion(courseId, questionId, jsonAnswer)
            .cast(AnswerResponseMapper::class.java)

        return single
            .doOnSubscribe {
                metricManager.heliosLogger().track(questionId, Verbs.ATTEMPTS_TO_ANSWER, extra)
                metricManager.metricReporter().reportContentAction(questionId, MetricEvent.QuestionAnswerAttempt)
            }
            .doOnSuccess {
                metricManager.heliosLogger().track(questionId, Verbs.ANSWERS, extra)
                metricManager.metricReporter().reportContentAction(questionId, MetricEvent.QuestionAnswerSuccess)
            }
            .doOnError {
                metricManager.heliosLogger().trackError(questionId, Verbs.FAILS_TO_ANSWER, extra, it)
                metricManager.metricReporter().reportContentAction(
                    questionId,
                    MetricEvent.QuestionAnswerFail,
                    null,
                    it
                )
            }
    }
}
