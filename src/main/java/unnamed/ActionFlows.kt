/*
 * Owns one text state flow and two event flows; createActions pairs the given updater with an
 * InputErrorCollector built on actionEvents and textFlow.
 */
package unnamed

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

class ActionFlows {
    val textFlow = MutableStateFlow<String?>(null)
    val actionEvents = MutableSharedFlow<String?>()
    val skipEvents = MutableSharedFlow<String>()

    fun createActions(submit: UserFieldUpdater): Set<SuspendingStartable> {
        return setOf(
            submit,
            InputErrorCollector(
                actionEvents, textFlow
            )
        )
    }
}
