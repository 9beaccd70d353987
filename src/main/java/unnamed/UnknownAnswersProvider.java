/*
 * Supplies the JsonDeserializer for UnknownAnswerDetails from AnswerDetailsModule and checks that
 * the module did not return null.
 */
package unnamed;

import dagger.internal.Preconditions;
import com.belrelor.android.app.questions.models.unknown.UnknownAnswerDetails;
import com.google.gson.JsonDeserializer;

public final class UnknownAnswersProvider implements Factory<JsonDeserializer<UnknownAnswerDetails>> {
    private final AnswerDetailsModule source;

    public UnknownAnswersProvider(AnswerDetailsModule module) {
        this.source = module;
    }

    public static UnknownAnswersProvider create(AnswerDetailsModule module) {
        return new UnknownAnswersProvider(module);
    }

    public static JsonDeserializer<UnknownAnswerDetails> provideUnknownAnswers(AnswerDetailsModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideUnknownAnswerDetails());
    }

    @Override
    public JsonDeserializer<UnknownAnswerDetails> get() {
        // Needs no input beyond the stored module, and nothing is cached: every get calls the
        // module again.
        return provideUnknownAnswers(this.source);
    }
}
