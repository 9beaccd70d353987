package unnamed;

import kotlinx.coroutines.flow.StateFlow;

/**
 * Supplies a Boolean opt-in value from CounterModule.provideOptInValue.
 */
public final class BooleanResultProvider implements Factory<StateFlow<Boolean>> {

    @Override
    public StateFlow<Boolean> get() {
        return provideResult(null, null);
    }

    public static StateFlow<Boolean> provideResult(CounterModule delegate, AnswerFlow secondProvider) {
        return ProvisionChecks.checkProvided(delegate.provideOptInValue(secondProvider));
    }
}
