/*
 * Supplies the question-response JSON deserializer for dependency injection: get() obtains a
 * FeedbackParser from its provider on each call and passes it with the stored QuestionsModule to
 * fetchQuestion.
 */
package unnamed;

import dagger.internal.Preconditions;
import com.belrelor.android.app.api.model.json.question.QuestionResponse;
import com.google.gson.JsonDeserializer;
import javax.inject.Provider;

public final class QuestionResponseProvider implements Factory<JsonDeserializer<QuestionResponse>> {
    private final QuestionsModule questionApi;
    private final Provider<FeedbackParser> requestProvider;

    public QuestionResponseProvider(QuestionsModule questionApi, Provider<FeedbackParser> requestProvider) {
        this.questionApi = questionApi;
        this.requestProvider = requestProvider;
    }

    @Override
    public JsonDeserializer<QuestionResponse> get() {
        return fetchQuestion(this.questionApi, this.requestProvider.get());
    }

    public static QuestionResponseProvider create(QuestionsModule questionsModule, Provider<FeedbackParser> request) {
        return new QuestionResponseProvider(questionsModule, request);
    }

    /**
     * checkNotNullFromProvides throws NullPointerException if fetchQuestionResponse returns null,
     * so callers never receive null.
     */
    public static JsonDeserializer<QuestionResponse> fetchQuestion(QuestionsModule api, FeedbackParser requestOptions) {
        return Preconditions.checkNotNullFromProvides(api.fetchQuestionResponse(requestOptions));
    }
}
