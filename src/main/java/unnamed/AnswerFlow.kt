package unnamed

import com.belrelor.android.app.questions.models.Answer
import com.belrelor.android.app.questions.models.Question
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

class AnswerFlow(
    private val data: BlockInlineModuleData,
    private val answersManager: AnswerSubmitter,
    private val context: CoroutineContext,
) : StateFlow<AnswerResponse<*>?> {
    /**
     * Null until the live answer flow or the one-time fetch emits. Without a question it is a
     * fixed null value, so collectors still get a valid flow.
     */
    private val upstream: StateFlow<AnswerResponse<*>?> = data.question
        ?.let { question ->
            /*
             * Our Answer Flow is a merge of 2 data sources
             */
            answersManager.answerFlow(question)
                /*
                 * Merge it with the responses from a manual fetch
                 */
                .merge(
                    flow<AnswerResponse<*>?> {
                        // The cast drops the question's type arguments so the fetch accepts it.
                        // Whichever source emits last sets the current answer.
                        emit(
                            answersManager.getAnswerForQuestion(data.question as Question<Answer, *, *, *>)
                                .await()
                                .item
                        )
                    }
                )
                /*
                 * Share it while subscribed, starting with no answer
                 */
                .stateIn(context.scopeFor(), SharingStrategy.whileSubscribed(), null)
        }
        /*
         * At this point, we have no question, but we still
         * want to be a valid flow.
         */
        ?: null.asStateFlow()


    override val value: AnswerResponse<*>?
        get() = upstream.value

    override suspend fun collect(collector: FlowCollector<AnswerResponse<*>?>) {
        upstream.collect(collector)
    }
}
