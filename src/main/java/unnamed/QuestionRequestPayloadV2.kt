package unnamed

import com.google.gson.annotations.SerializedName as EG2

data class QuestionRequestPayloadV2(
    @EG2("course_id") val courseId: String,
    @EG2("lineage_id") val lineageId: String,
    @EG2("total_questions") val totalQuestions: Int,
    @EG2("min_questions") val minQuestions: Int,
    @EG2("max_questions") val maxQuestions: Int,
    @EG2("generate_hint_and_explanation") val generateHintAndExplanation: Boolean
) {
    /**
     * Construction throws IllegalArgumentException if minQuestions is negative or maxQuestions is
     * below it. Equal bounds, including both 0, are allowed.
     */
    init {
        require(minQuestions >= 0) { "Minimum questions cannot be negative" }
        require(maxQuestions >= minQuestions) { "Maximum questions must be greater than or equal to minimum questions" }
    }
}
