package unnamed;

public final class SourceProvider2 implements Factory<MutableState<OnboardingScreen>> {
    public static MutableState<OnboardingScreen> provide(OnboardingState gc) {
        return ProvisionChecks.checkNotNull(gc.getScreen());
    }
}
