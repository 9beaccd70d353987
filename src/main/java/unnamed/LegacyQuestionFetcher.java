package unnamed;

import com.belrelor.android.app.questions.models.Question;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * Fetches questions in the server's question format, which the app's question deserializer
 * (QuestionShimWrapperDeserializer) turns into the question models.
 */
public interface LegacyQuestionFetcher {

    @GET("api/v1/question/{questionId}/")
    Single<Question> getQuestion(@Path("questionId") String questionId);
}
