/*
 * Request body whose fields Gson writes and reads under the snake_case keys given in
 * @SerializedName.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class QuestionRequestPayloadV2(
    @SerializedName("course_id") val courseId: String,
    @SerializedName("lineage_id") val lineageId: String,
    @SerializedName("total_questions") val totalQuestions: Int,
    @SerializedName("min_questions") val minQuestions: Int,
    @SerializedName("max_questions") val maxQuestions: Int,
    @SerializedName("generate_hint_and_explanation") val generateHintAndExplanation: Boolean
) {
    /**
     * These checks run on construction. For example, min 3 with max 2 throws
     * IllegalArgumentException, while min 0 with max 0 passes; totalQuestions is not checked.
     */
    init {
        require(minQuestions >= 0) { "Minimum questions cannot be negative" }
        require(maxQuestions >= minQuestions) { "Maximum questions must be greater than or equal to minimum questions" }
    }
}
