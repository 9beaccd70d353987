package unnamed

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Serialized as selected_answer_id and question_id, not as property names.
 */
data class AcePracticeSubmitAnswersRequestItem(
    @field:JsonName("selected_answer_id")
    val answerId: String,

    @field:JsonName("question_id")
    val questionId: String
)
