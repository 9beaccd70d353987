package unnamed

/**
 * The state of a module (a question) shown inline in a native page's block.
 */
interface InlineModuleState {

    /** Whether the question can be answered here or only read. */
    val mode: Mode

    /** The string resource of the line under the question's title (its answer status), if any. */
    val answerSubHeader: AttemptsState<Int>

    /** Whether the answer can still be changed. */
    val answerEditable: AttemptsState<Boolean>

    /** Whether the student has opened (consumed) the question. */
    val questionConsumed: AttemptsState<Boolean>

    /** The submissions left, or null without a limit. */
    val attemptsLeft: AttemptsState<Int>

    /** The features that load the question's state; started while the preview shows. */
    fun features(): FeatureSet

    /** Saves the answer given so far. */
    val saveAnswer: suspend () -> Unit

    enum class Mode(val isReadOnly: Boolean) { ANSWER(false), READ_ONLY(true) }

    /**
     * Builds the state of one inline module from its block's data.
     */
    interface Factory {
        fun create(blockData: BlockInlineModuleData): InlineModuleState
    }
}
