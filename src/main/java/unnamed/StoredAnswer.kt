package unnamed

import com.belrelor.android.app.api.model.json.question.AnswerPayload

/**
 * An answer kept for sending, with its submit time and number of send attempts.
 */
data class StoredAnswer(
    val questionId: String,
    val answerPayload: AnswerPayload,
    val clientSubmitTime: Long,
    val numberOfSendAttempts: Int
) {
    /**
     * Returns a new copy and leaves the receiver unchanged, so callers must keep the result.
     */
    fun incrementSendAttempts(): StoredAnswer {
        return copy(numberOfSendAttempts = numberOfSendAttempts + 1)
    }
}
