package unnamed

import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The state of a page's question block ([InlineModuleState]): its status line, its open button and
 * its border follow the block's item status and whether the block holds an answer, its attempts
 * left count down from the question's limit with each answer the server grades, and its open button hands
 * the block to [open].
 */
internal class QuestionBlockState(
    private val blockData: BlockInlineModuleData,
    readOnly: Boolean,
    private val answers: AnswersManager,
    open: (BlockInlineModuleData) -> Unit,
) : InlineModuleState {
    private val status = MutableStateFlow(blockData.metaItem.status)
    private val answered = MutableStateFlow(blockData.currentAnswer != null)

    /** The answers sent from the page so far: none when it opens. */
    private val attemptsSubmitted = MutableStateFlow(0)

    override val mode = if (readOnly) InlineModuleState.Mode.READ_ONLY else InlineModuleState.Mode.ANSWER
    override val answerSubHeader: AttemptsState<Int> = QuestionPreviewStatusLabelState(status, answered)
    override val answerEditable: AttemptsState<Boolean> = QuestionPreviewButtonState(status, answered)
    override val questionConsumed: AttemptsState<Boolean> = QuestionPreviewBorderState(status, answered)
    override val attemptsLeft: AttemptsState<Int> =
        AttemptsLeftState(blockData.question?.answerOptions?.attemptLimit, status, attemptsSubmitted)

    /** Each graded answer to the block's question (the course's [answers] tell them) marks it answered and uses an attempt. */
    override fun features() = FeatureSet(object : Startable2 {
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
                awaitCancellation()
            } finally {
                answers.removeListener(listener)
            }
        }
    })

    override val saveAnswer: suspend () -> Unit = { open(blockData) }
}
