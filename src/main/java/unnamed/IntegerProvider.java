/*
 * Obtains a StateFlow of Integer by handing an AnswerFlow to CounterModule, and fails if the
 * module yields null.
 */
package unnamed;

import kotlinx.coroutines.flow.StateFlow;
import dagger.internal.Preconditions;

public final class IntegerProvider implements Factory<StateFlow<Integer>> {
    public static StateFlow<Integer> provideInteger(CounterModule counterModule, AnswerFlow answerFlow) {
        return Preconditions.checkNotNullFromProvides(counterModule.provideIntegerValue(answerFlow));
    }
}
