package unnamed;

/**
 * Supplies a Boolean opt-in value from CounterModule.provideOptInValue.
 */
public final class BooleanResultProvider implements Provider2<OptInValue<Boolean>> {

    @Override
    public OptInValue<Boolean> get() {
        return provideResult(null, null);
    }

    public static OptInValue<Boolean> provideResult(CounterModule delegate, AnswerFlow secondProvider) {
        return ProvisionChecks.checkProvided(delegate.provideOptInValue(secondProvider));
    }
}
