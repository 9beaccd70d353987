package unnamed

import kotlinx.coroutines.flow.MutableSharedFlow

/** Stores the student's choice to see grades as percentages. */
class GradebookHandler(
    private val showAsPercentage: MutableSharedFlow<Boolean>,
    private val preferences: GradebookPercentagePrefs,
) : SuspendingStartable {
    override suspend fun start() {
        showAsPercentage.collect { preferences.setShowAsPercentage(it) }
    }
}
