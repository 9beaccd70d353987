/*
 * Injection factory that builds a QuestionSubmissionFactory by passing an ExpirationResolver and a
 * Clock4 to ActivationConfigFactory.createActivationConfig, then through
 * ProvisionChecks.checkProvided.
 */
package unnamed;

import javax.inject.Provider;

public final class ResultProvider implements Factory<QuestionSubmission.QuestionSubmissionFactory> {
    private final Provider<Clock4> secondProvider;
    private final Provider<ExpirationResolver> firstProvider;
    private final ActivationConfigFactory delegate;

    public ResultProvider(ActivationConfigFactory delegate, Provider<ExpirationResolver> firstProvider, Provider<Clock4> secondProvider) {
        this.delegate = delegate;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    @Override
    public QuestionSubmission.QuestionSubmissionFactory get() {
        // Both providers are queried on every get call, so each call asks the delegate again with
        // whatever instances they return.
        return provideResult(delegate, firstProvider.get(), secondProvider.get());
    }

    /**
     * Keeps the providers unresolved until get is called.
     */
    public static ResultProvider create(ActivationConfigFactory delegate, Provider<ExpirationResolver> firstProvider, Provider<Clock4> second) {
        return new ResultProvider(delegate, firstProvider, second);
    }

    /**
     * Usable without providers when the resolver and clock are already at hand.
     */
    public static QuestionSubmission.QuestionSubmissionFactory provideResult(ActivationConfigFactory delegate, ExpirationResolver firstProvider, Clock4 second) {
        return ProvisionChecks.checkProvided(delegate.createActivationConfig(firstProvider, second));
    }
}
