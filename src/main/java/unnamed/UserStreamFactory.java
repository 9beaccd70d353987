package unnamed;

import dagger.internal.Preconditions;

public final class UserStreamFactory implements Provider2<MutableEventFlow<Object>>
{
    public static MutableEventFlow<Object> provideStream(final OnboardingState onboardingState) {
        return Preconditions.checkNotNull(onboardingState.getRatingEvents());
    }
}
