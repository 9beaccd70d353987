package unnamed

/**
 * What a student writes in a feedback form: the text, whether they agree to be contacted about it
 * ([isFlagged]), and the star rating (0 when not rated).
 */
data class FeedbackInput(
    val text: String,
    val isFlagged: Boolean = false,
    val rating: Float = 0f,
)
