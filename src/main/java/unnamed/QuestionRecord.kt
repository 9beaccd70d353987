package unnamed

/**
 * One learning-tool question as fetched: its base details, answer options and how far the app
 * handles it natively. `details` and `info` are the same base details under the names callers use.
 */
data class QuestionRecord(
    val baseDetails: LearningToolBaseDetails,
    val answerOptions: LearningToolAnswerOptions,
    val nativeOptions: LearningToolNativeOptions,
    val metadata: QuestionMetadata = QuestionMetadata(),
) {
    val details: LearningToolBaseDetails get() = baseDetails
    val info: LearningToolInfo get() = baseDetails

    /** The record is the question itself; the repository reads its metadata through this name. */
    val question: QuestionRecord get() = this

    fun toBuilder(): Builder = Builder().baseDetails(baseDetails).answerOptions(answerOptions).nativeOptions(nativeOptions).setMetadata(metadata)

    class Builder {
        private var baseDetails: LearningToolBaseDetails? = null
        private var answerOptions: LearningToolAnswerOptions? = null
        private var nativeOptions: LearningToolNativeOptions? = null
        private var metadata = QuestionMetadata()

        fun baseDetails(details: LearningToolBaseDetails) = apply { baseDetails = details }
        fun answerOptions(options: LearningToolAnswerOptions) = apply { answerOptions = options }
        fun nativeOptions(options: LearningToolNativeOptions) = apply { nativeOptions = options }
        fun setMetadata(metadata: QuestionMetadata) = apply { this.metadata = metadata }

        fun build() = QuestionRecord(
            checkNotNull(baseDetails) { "baseDetails" },
            answerOptions ?: LearningToolAnswerOptions(null),
            nativeOptions ?: LearningToolNativeOptions.Builder().build(),
            metadata,
        )
    }
}
