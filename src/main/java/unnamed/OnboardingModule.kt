package unnamed

import kotlinx.coroutines.CoroutineScope

/**
 * What the onboarding component is built from: the screen that hosts the force-update check, and
 * the scope (of the screen's ElapsedClock) that its features run in while the screen is started.
 */
class OnboardingModule(val host: ForceUpdateHost, val scopeProvider: () -> CoroutineScope) {

    /** The features that run while the onboarding screen is started. */
    fun provideFeatureGroup(): FeatureGroup = FeatureGroup()
}
