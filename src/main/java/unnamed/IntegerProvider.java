package unnamed;

import dagger.internal.Preconditions;

public final class IntegerProvider implements Factory<OptInValue<Integer>> {
    /**
     * Provision is static here; each call asks counterModule again.
     */
    public static OptInValue<Integer> provideInteger(CounterModule counterModule, AnswerFlow answerFlow) {
        return Preconditions.checkNotNullFromProvides(counterModule.provideIntegerValue(answerFlow));
    }
}
