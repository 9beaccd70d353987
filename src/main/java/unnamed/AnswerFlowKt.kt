/*
 * Turns submitter callbacks into a cold flow. Each collector registers its own AnswerCallback, and
 * that listener is removed when the flow's channel closes.
 */
package unnamed

import com.belrelor.android.app.questions.models.Question
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

fun answerFlow(submitter: AnswerSubmitter, question: Question<*, *, *, *>): Flow<AnswerResponse<*>?> {
    return callbackFlow {
        val listener : AnswerCallback = AnswerCallback(question, this)
        submitter.addListener(listener)
        awaitClose({ submitter.removeListener(listener) })
    }
}
