package unnamed;

import dagger.internal.Preconditions;
import com.belrelor.android.app.questions.models.fill_in_the_blanks.Blank;
import com.belrelor.android.app.questions.models.fill_in_the_blanks.FillInTheBlanksAnswerDetails;
import javax.inject.Provider;

/**
 * Builds answer details from the blanks on every get(). Nothing is cached.
 */
public final class FillInTheBlanksFactory implements
    Factory<Resource<FillInTheBlanksAnswerDetails>> {
    private final AnswerRepository2 answerMapper;

    private final Provider<Resource<Blank>> blanksProvider;

    public FillInTheBlanksFactory(AnswerRepository2 answerMapper,
        Provider<Resource<Blank>> blanksProvider) {
        this.answerMapper = answerMapper;
        this.blanksProvider = blanksProvider;
    }

    public static FillInTheBlanksFactory create(AnswerRepository2 answerMapper,
        Provider<Resource<Blank>> blanksProvider) {
        return new FillInTheBlanksFactory(answerMapper, blanksProvider);
    }

    public static Resource<FillInTheBlanksAnswerDetails> provideAnswerDetails(
        AnswerRepository2 answerMapper, Resource<Blank> blanks) {
        return Preconditions.checkNotNullFromProvides(answerMapper.provideAnswerDetails(blanks));
    }

    @Override
    public Resource<FillInTheBlanksAnswerDetails> get() {
        // The blanks are fetched fresh from their provider on each call before being mapped.
        return provideAnswerDetails(answerMapper, blanksProvider.get());
    }
}
