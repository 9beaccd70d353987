/*
 * Request body whose Gson field names come from SerializedName, so the private context property is
 * written under the content_text key.
 */
package unnamed

import com.google.gson.annotations.SerializedName

internal data class QuestionRequest(
    @SerializedName("content_text")
    private val context: String,
    @SerializedName("num_questions")
    private val numQuestions: Int,
    @SerializedName("generate_hint_and_explanation")
    private val generateHintAndExplanation: Boolean
) {
    /**
     * Replaces the generated data-class text; the output starts with Value( and lists context,
     * numQuestions and generateHintAndExplanation.
     */
    override fun toString(): String {
        return "Value(context=" + context + ", numQuestions=" + numQuestions +
            ", generateHintAndExplanation=" + generateHintAndExplanation + ")"
    }
}
