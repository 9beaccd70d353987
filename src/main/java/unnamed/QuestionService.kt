package unnamed

import com.belrelor.android.app.api.model.json.question.QuestionResponse
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The student's answers to a course's questions: submitting one (graded by the server) and reading
 * back the latest one.
 */
interface QuestionService {

    @POST("api/v2/course/{courseId}/question/{questionId}/answer/")
    fun answerQuestion(
        @Path("courseId") courseId: String,
        @Path("questionId") questionId: String,
        @Body answer: AnswerRequest
    ): Single<QuestionResponse>

    @GET("api/v2/course/{courseId}/question/{questionId}/answer/")
    fun fetchPayload(
        @Path("courseId") courseId: String,
        @Path("questionId") questionId: String
    ): Single<QuestionResponse>
}
