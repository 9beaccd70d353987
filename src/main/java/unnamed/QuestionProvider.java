/*
 * Produces a JsonDeserializer for Question by giving QuestionModule another Question deserializer
 * plus a QuestionPayloadMapper, and refuses a null result. The instance path reads both inputs
 * from providers on each get; the static path takes them directly.
 */
package unnamed;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.belrelor.android.app.questions.models.Question;
import com.google.gson.JsonDeserializer;

public final class QuestionProvider implements Factory<JsonDeserializer<Question>> {
    /**
     * Supplies the QuestionPayloadMapper passed as the module's second argument.
     */
    private final Provider<QuestionPayloadMapper> context;
    private final QuestionModule module;
    /**
     * Supplies the Question deserializer handed to the module as its first argument.
     */
    private final Provider<JsonDeserializer<Question>> questionProvider;

    public QuestionProvider(QuestionModule questionModule, Provider<JsonDeserializer<Question>> questionProvider, Provider<QuestionPayloadMapper> mapperProvider) {
        this.module = questionModule;
        this.questionProvider = questionProvider;
        this.context = mapperProvider;
    }

    public static QuestionProvider create(QuestionModule questionModule, Provider<JsonDeserializer<Question>> questionProvider, Provider<QuestionPayloadMapper> mapperProvider) {
        return new QuestionProvider(questionModule, questionProvider, mapperProvider);
    }

    public static JsonDeserializer<Question> provideQuestion(QuestionModule questionModule, JsonDeserializer<Question> resource, QuestionPayloadMapper questionPayloadMapper) {
        return Preconditions.checkNotNullFromProvides(questionModule.provideQuestion(resource, questionPayloadMapper));
    }

    @Override
    public JsonDeserializer<Question> get() {
        return provideQuestion(this.module, this.questionProvider.get(), this.context.get());
    }
}
