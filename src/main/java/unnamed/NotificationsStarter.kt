package unnamed

class NotificationsStarter(
    private val onNotificationsSelected: MutableEventFlow<Any?>,
    private val navigateToNotifications: MutableEventFlow<Any?>,
) : Startable2 {

    override suspend fun start() {
        // collectLatest drops an emit still suspended when the next selection arrives.
        onNotificationsSelected.collectLatest {
            navigateToNotifications.emit(Unit)
        }
    }
}
