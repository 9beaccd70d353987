package unnamed

import com.belrelor.android.app.questions.models.Answer
import com.belrelor.android.app.questions.models.Question
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.rx2.await

/**
 * The state of a page's question block ([InlineModuleState]): its status line, its open button and
 * its border follow the status of the question's item (the course's [statuses]; the page's mapper marks every
 * block homework) and whether the server holds an answer, its attempts left count down from the question's limit
 * with the answers the server holds and each one it grades, and its open button hands the block to [open].
 */
internal class QuestionBlockState(
    private val blockData: BlockInlineModuleData,
    readOnly: Boolean,
    private val answers: AnswersManager,
    statuses: ModuleItemStatusStore,
    open: (BlockInlineModuleData) -> Unit,
) : InlineModuleState {
    private val status = MutableStateFlow(statuses.getItemStatus(
        blockData.question?.questionDetails?.let { it.parentId ?: it.moduleItemId } ?: blockData.metaItem.id).status)
    private val answered = MutableStateFlow(blockData.currentAnswer != null)

    /** The answers the server holds (fetched as the block starts), then one more for each answer sent from the page. */
    private val attemptsSubmitted = MutableStateFlow(0)

    override val mode = if (readOnly) InlineModuleState.Mode.READ_ONLY else InlineModuleState.Mode.ANSWER
    override val answerSubHeader: AttemptsState<Int> = QuestionPreviewStatusLabelState(status, answered)
    override val answerEditable: AttemptsState<Boolean> = QuestionPreviewButtonState(status, answered)
    override val questionConsumed: AttemptsState<Boolean> = QuestionPreviewBorderState(status, answered)
    override val attemptsLeft: AttemptsState<Int> =
        AttemptsLeftState(blockData.question?.answerOptions?.attemptLimit, status, attemptsSubmitted)

    /**
     * The course's [answers] fetch the held answer to the block's question, and each graded answer (they tell
     * them) marks it answered and uses an attempt.
     */
    override fun features() = FeatureSet(object : SuspendingStartable {
        override suspend fun start() {
            val listener = object : AnswersManager.SubmissionListener {
                override fun onSubmitted(questionId: String, response: AnswerResponseMapper) {
                    if (questionId != blockData.question?.id) return
                    answered.value = true
                    attemptsSubmitted.value += 1
                }
            }
            answers.addListener(listener)
            try {
                @Suppress("UNCHECKED_CAST")
                val held = blockData.question?.let { runCatching { answers.fetchAnswer(it as Question<Answer, *, *, *>).await().data }.getOrNull() }
                if (held?.answer != null) answered.value = true
                if (held != null) attemptsSubmitted.value = held.numAttemptsSubmitted
                awaitCancellation()
            } finally {
                answers.removeListener(listener)
            }
        }
    })

    override val saveAnswer: suspend () -> Unit = { open(blockData) }
}
