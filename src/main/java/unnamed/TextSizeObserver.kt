/*
 * While start runs, each text size collected from the flow is passed to view.setCount.
 */
package unnamed

import kotlinx.coroutines.flow.StateFlow

internal class TextSizeObserver(
    private val textSize: StateFlow<Int>,
    private val view: SettingsView
) : SuspendingStartable {
    override suspend fun start() {
        textSize.collectEach {
            view.setCount(it)
        }
    }
}
