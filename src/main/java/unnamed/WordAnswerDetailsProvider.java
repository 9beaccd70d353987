/*
 * Injection factory giving the Gson deserializer for WordAnswerDetails that
 * AnswerRepository2.provideWordAnswerDetails returns, passed through
 * ProvisionChecks.checkProvided.
 */
package unnamed;

import com.belrelor.android.app.questions.models.word.WordAnswerDetails;
import com.google.gson.JsonDeserializer;

public final class WordAnswerDetailsProvider implements Factory<JsonDeserializer<WordAnswerDetails>> {
    private final AnswerRepository2 source;

    public WordAnswerDetailsProvider(AnswerRepository2 answerRepository) {
        this.source = answerRepository;
    }

    @Override
    public JsonDeserializer<WordAnswerDetails> get() {
        // Asks the repository on every call; nothing is cached here.
        return provideDetails(source);
    }

    /**
     * Equivalent to calling the constructor with the same repository.
     */
    public static WordAnswerDetailsProvider create(AnswerRepository2 source) {
        return new WordAnswerDetailsProvider(source);
    }

    public static JsonDeserializer<WordAnswerDetails> provideDetails(AnswerRepository2 repository) {
        return ProvisionChecks.checkProvided(repository.provideWordAnswerDetails());
    }
}
