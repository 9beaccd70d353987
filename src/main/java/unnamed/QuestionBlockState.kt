package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The state of a page's question block ([InlineModuleState]): its status line, its open button and
 * its border follow the block's item status and whether the block holds an answer, its attempts
 * left count down from the question's limit, and its open button hands the block to [open].
 */
internal class QuestionBlockState(
    blockData: BlockInlineModuleData,
    readOnly: Boolean,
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

    /** The states above are flows of their own; nothing more is loaded. */
    override fun features() = FeatureSet()

    override val saveAnswer: suspend () -> Unit = { open(blockData) }
}
