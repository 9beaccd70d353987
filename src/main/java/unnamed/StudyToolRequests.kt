package unnamed

import com.belrelor.android.app.ace_practice.data.RecommendationPayload
import com.google.gson.annotations.SerializedName

// The study tool's request bodies that the first commit lacks (see HttpStreamingManager).

/** The first API's body: the page's question request. */
internal data class CourseRequestV1(
    @SerializedName("question_request") val questionRequest: QuestionRequest,
)

/** A set about the concepts a recommendation names. */
data class RecommendationRequest(
    @SerializedName("course_id") val courseId: String,
    @SerializedName("data_namespace") val dataNamespace: String,
    @SerializedName("payload") val payload: RecommendationPayload,
    @SerializedName("max_questions") val maxQuestions: Int,
)
