/*
 * Forwards each notification selection to the navigation flow as a Unit event.
 */
package unnamed

import kotlinx.coroutines.flow.MutableSharedFlow

class NotificationsStarter(
    private val onNotificationsSelected: MutableSharedFlow<Any?>,
    private val navigateToNotifications: MutableSharedFlow<Any?>,
) : SuspendingStartable {

    override suspend fun start() {
        // start suspends while collecting, and a newer selection cancels an emit that is still
        // suspended.
        onNotificationsSelected.collectLatest {
            navigateToNotifications.emit(Unit)
        }
    }
}
