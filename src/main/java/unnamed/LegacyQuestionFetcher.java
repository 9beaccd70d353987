package unnamed;

import com.belrelor.android.app.api.model.json.QuestionAttemptLimit;
import com.belrelor.android.app.questions.models.Question;

import java.util.List;
import java.util.Map;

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

    /** Every question a page embeds, by question id (a native page prefetches them); raw, as Retrofit takes no wildcard. */
    @GET("api/v1/page/{pageId}/questions/")
    Single<Map<String, Question>> getQuestions(@Path("pageId") String pageId);

    /** The attempt limits of the page's questions, for the prefetched questions' answer options. */
    @GET("api/v1/page/{pageId}/attempt_limits/")
    Single<List<QuestionAttemptLimit>> getAttemptLimits(@Path("pageId") String pageId);
}
