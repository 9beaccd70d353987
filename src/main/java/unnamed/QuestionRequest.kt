package unnamed

import com.google.gson.annotations.SerializedName as JsonName

internal data class QuestionRequest(
    @JsonName("content_text")
    private val context: String,
    @JsonName("num_questions")
    private val numQuestions: Int,
    @JsonName("generate_hint_and_explanation")
    private val generateHintAndExplanation: Boolean
) {
    /**
     * Prints the label Value and the property names, not the JSON keys.
     */
    override fun toString(): String {
        return "Value(context=" + context + ", numQuestions=" + numQuestions +
            ", generateHintAndExplanation=" + generateHintAndExplanation + ")"
    }
}
