/*
 * Reports each sent question to the event tracker for as long as the calling coroutine runs. start
 * registers a listener on the answer submitter, then suspends until cancelled.
 */
package unnamed

import com.belrelor.android.app.api.model.json.question.AnswerPayload
import kotlinx.coroutines.awaitCancellation

class AnswersReportingTask(
    private val answersManager: AnswerSubmitter,
    private val heliosReporter: CourseEventTracker
) : SuspendingStartable {
    override suspend fun start() {
        val listener = object : AnswerSubmitter.SubmissionListener {
            // Only the sent callback reports anything; success and failure are ignored.
            override fun onSubmitSuccess(questionId: String, response: AnswerResponseMapper) = Unit
            override fun onSubmitFailure(questionId: String, answerPayload: AnswerPayload, throwable: Throwable) = Unit

            override fun onSent(questionId: String) {
                heliosReporter.trackQuestionSubmit(questionId)
            }
        }
        answersManager.addListener(listener)
        try {
            awaitCancellation()
        } finally {
            answersManager.removeListener(listener)
        }
    }
}
