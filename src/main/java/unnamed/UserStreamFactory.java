/*
 * Returns OnboardingState's rating events as a MutableSharedFlow, throwing NullPointerException
 * when that value is null.
 */
package unnamed;

import kotlinx.coroutines.flow.MutableSharedFlow;
import dagger.internal.Preconditions;

public final class UserStreamFactory implements Factory<MutableSharedFlow<Object>>
{
    public static MutableSharedFlow<Object> provideStream(final OnboardingState onboardingState) {
        return Preconditions.checkNotNull(onboardingState.getRatingEvents());
    }
}
