package unnamed

/**
 * How a learning tool may be answered: the most attempts allowed (profile.max_attempts), null when
 * unlimited.
 */
data class LearningToolAnswerOptions(val maxAttempts: Int?) {
    class Builder {
        private var maxAttempts: Int? = null

        fun maxAttempts(maxAttempts: Int?) = apply { this.maxAttempts = maxAttempts }

        fun build() = LearningToolAnswerOptions(maxAttempts)
    }
}
