/*
 * Factory for the FillInTheBlanksAnswerDetails JSON deserializer. Each get() takes a Blank
 * deserializer from blanksProvider and hands it to AnswerRepository2.provideAnswerDetails, so the
 * answer deserializer is built on top of the blank one. A null result is rejected by
 * checkNotNullFromProvides, and nothing is cached here.
 */
package unnamed;

import dagger.internal.Preconditions;
import com.belrelor.android.app.questions.models.fill_in_the_blanks.Blank;
import com.belrelor.android.app.questions.models.fill_in_the_blanks.FillInTheBlanksAnswerDetails;
import com.google.gson.JsonDeserializer;
import javax.inject.Provider;

public final class FillInTheBlanksFactory implements
    Factory<JsonDeserializer<FillInTheBlanksAnswerDetails>> {
    private final AnswerRepository2 answerMapper;

    private final Provider<JsonDeserializer<Blank>> blanksProvider;

    public FillInTheBlanksFactory(AnswerRepository2 answerMapper,
        Provider<JsonDeserializer<Blank>> blanksProvider) {
        this.answerMapper = answerMapper;
        this.blanksProvider = blanksProvider;
    }

    public static FillInTheBlanksFactory create(AnswerRepository2 answerMapper,
        Provider<JsonDeserializer<Blank>> blanksProvider) {
        return new FillInTheBlanksFactory(answerMapper, blanksProvider);
    }

    public static JsonDeserializer<FillInTheBlanksAnswerDetails> provideAnswerDetails(
        AnswerRepository2 answerMapper, JsonDeserializer<Blank> blanks) {
        return Preconditions.checkNotNullFromProvides(answerMapper.provideAnswerDetails(blanks));
    }

    @Override
    public JsonDeserializer<FillInTheBlanksAnswerDetails> get() {
        // The provider is asked on every call, so its own scoping decides whether the same Blank
        // deserializer is reused.
        return provideAnswerDetails(answerMapper, blanksProvider.get());
    }
}
