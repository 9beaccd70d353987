/*
 * Supplies the onboarding state's mutable screen holder after passing it through
 * ProvisionChecks.checkNotNull.
 */
package unnamed;

public final class OnboardingState_GetScreenFactory implements Factory<MutableState<OnboardingScreen>> {
    public static MutableState<OnboardingScreen> provide(OnboardingState gc) {
        return ProvisionChecks.checkNotNull(gc.getScreen());
    }
}
