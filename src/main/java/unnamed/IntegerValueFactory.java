/*
 * Supplies the onboarding state's question-2 answer value, throwing if getQuestion2Answer returns
 * null.
 */
package unnamed;

import dagger.internal.Preconditions;

public final class IntegerValueFactory implements Factory<MutableValue<Integer>> {
  public static MutableValue<Integer> provideInteger(OnboardingState onboardingState) {
    return Preconditions.checkNotNull(onboardingState.getQuestion2Answer());
  }
}
