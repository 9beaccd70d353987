package unnamed;

import io.reactivex.Observable;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * The server's learning-tool questions. The whole response is handed back, so the repository can
 * read the Date header to date the retrieval.
 */
public interface ConfigStore {

    @GET("api/v1/learning_tool/{questionId}/")
    Observable<Response<QuestionRecord>> getQuestion(@Path("questionId") String questionId);
}
