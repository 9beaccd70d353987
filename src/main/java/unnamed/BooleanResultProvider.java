/*
 * Injection factory that asks CounterModule for a Boolean StateFlow built from an AnswerFlow and
 * passes the result through ProvisionChecks.checkProvided.
 */
package unnamed;

import kotlinx.coroutines.flow.StateFlow;
import javax.inject.Provider;

public final class BooleanResultProvider implements Factory<StateFlow<Boolean>> {
    private final CounterModule delegate;
    private final Provider<AnswerFlow> secondProvider;

    public BooleanResultProvider(CounterModule delegate, Provider<AnswerFlow> secondProvider) {
        this.delegate = delegate;
        this.secondProvider = secondProvider;
    }

    @Override
    public StateFlow<Boolean> get() {
        // Each get call fetches an AnswerFlow from its provider and asks the module again; nothing
        // is cached here.
        return provideResult(delegate, secondProvider.get());
    }

    /**
     * Lets callers that already hold an AnswerFlow skip the Provider.
     */
    public static StateFlow<Boolean> provideResult(CounterModule delegate, AnswerFlow secondProvider) {
        return ProvisionChecks.checkProvided(delegate.provideOptInValue(secondProvider));
    }
}
