/*
 * Pairs a question ID with the chosen answer ID, serialized by Gson under snake_case keys.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class AcePracticeSubmitAnswersRequestItem(
    @field:SerializedName("selected_answer_id")
    val answerId: String,

    @field:SerializedName("question_id")
    val questionId: String
)
