package unnamed

import com.google.gson.annotations.SerializedName

/** The body of an answer submission: the answer in its wire shape (see toThmAnswerPayload). */
data class AnswerRequest(
    @SerializedName("answer") val answer: Any
)
