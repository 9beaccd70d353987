/*
 * Moves the onboarding flow forward by one step whenever a skip arrives. It reads the current
 * screen from screen and writes the next screen as an NpsUiState.Screen into action.
 */
package unnamed

import kotlinx.coroutines.flow.MutableSharedFlow

// Advances to the next screen each time a skip is emitted
class NotificationActionCollector(
    private val onSkip: MutableSharedFlow<Any>,
    private val screen: MutableValue<OnboardingScreen>,
    private val action: MutableValue<NpsUiState>,
) : SuspendingStartable {
    override suspend fun start() {
        // This collects a SharedFlow, which never completes normally, so start stays suspended
        // until its coroutine is cancelled. It does not write screen itself, so the next skip sees
        // a new screen only once something else updates it.
        onSkip.collect {
            // Question1 goes to Question2, then Question3, then CommentScreen, then ExitScreen. A
            // skip on ExitScreen or any other screen is ignored.
            when (screen.value) {
                OnboardingScreen.Question1Screen -> action.value = NpsUiState.Screen(OnboardingScreen.Question2Screen)
                OnboardingScreen.Question2Screen -> action.value = NpsUiState.Screen(OnboardingScreen.Question3Screen)
                OnboardingScreen.Question3Screen -> action.value = NpsUiState.Screen(OnboardingScreen.CommentScreen)
                OnboardingScreen.CommentScreen -> action.value = NpsUiState.Screen(OnboardingScreen.ExitScreen)
                else -> {}
            }
        }
    }
}
