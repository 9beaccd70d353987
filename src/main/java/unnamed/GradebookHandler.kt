package unnamed

/** Stores the student's choice to see grades as percentages. */
class GradebookHandler(
    private val showAsPercentage: MutableEventFlow<Boolean>,
    private val preferences: GradebookPercentagePrefs,
) : Startable2 {
    override suspend fun start() {
        showAsPercentage.collect { preferences.setShowAsPercentage(it) }
    }
}
