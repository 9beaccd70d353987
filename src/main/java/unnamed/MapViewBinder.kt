package unnamed

import kotlinx.coroutines.flow.collect

class MapViewBinder(
    private val manager: PageViewModel,
    private val view: SettingsView
) : SuspendingStartable {
    /**
     * Suspends for as long as the state flow emits.
     */
    override suspend fun start() {
        manager.getState()
            .collect { state ->
                view.setEntries(state)
            }
    }
}
