/*
 * Forwards answer responses for one question into a coroutine producer. Only callbacks whose
 * question id matches the held question are converted and sent. Errors and cancellations are
 * ignored.
 */
package unnamed

import com.belrelor.android.app.api.model.json.question.AnswerPayload
import com.belrelor.android.app.questions.models.Question
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.trySendBlocking

class AnswerCallback(private val question: Question<*, *, *, *>,
                     private val producer: ProducerScope<AnswerResponse<*>>) : AnswerSubmitter.SubmissionListener {
    override fun onAnswerReceived(questionId: String, response: AnswerResponseMapper) {
        if (questionId == question.id) {
            // trySendBlocking blocks the calling thread while the channel is full, so the response
            // is not dropped.
            producer.trySendBlocking(response.toAnswerResponse(question))
        }
    }

    override fun onError(questionId: String, answerPayload: AnswerPayload, throwable: Throwable) {
    }

    override fun onSubmitCancelled(questionId: String) {
    }
}
