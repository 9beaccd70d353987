/*
 * Lists the onboarding screens in order, positions one through six. Only the rating screen hides
 * the skip option.
 */
package unnamed

sealed class OnboardingScreen(val screenName: String, val screenPosition: Int, val showSkip: Boolean) {
    object RatingScreen: OnboardingScreen("rating", 1, false)
    object Question1Screen: OnboardingScreen("question1", 2, true)
    object Question2Screen: OnboardingScreen("question2", 3, true)
    object Question3Screen: OnboardingScreen("question3", 4, true)
    object CommentScreen: OnboardingScreen("comment", 5, true)
    object ExitScreen: OnboardingScreen("exit", 6, true)
}
