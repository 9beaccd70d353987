/*
 * Enables submit once a rating other than -1 is selected and disables it for -1, but only while
 * the rating screen is shown.
 */
package unnamed

import androidx.compose.runtime.snapshotFlow

class RatingSubmitFeature(
    private val screen: MutableSnapshotValue<OnboardingScreen>,
    private val selectedRating: MutableSnapshotValue<Int>,
    private val enableSubmit: MutableSnapshotValue<Boolean>
) : SuspendingStartable {
    override suspend fun start() {
        snapshotFlow { selectedRating.value }
            .collect {
                if (screen.value == OnboardingScreen.RatingScreen) {
                    enableSubmit.value = it != -1
                }
            }
    }
}
