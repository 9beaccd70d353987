/*
 * Turns user actions into the permission flow. A remind-me click is tracked and becomes a
 * permission request. The permission result is tracked, then either answers the pending request
 * with ACCEPTED or switches the page to the reject acknowledgement. Both collectors are launched
 * inside the scope that runInScope supplies, so they run side by side while that scope lives.
 */
package unnamed

import com.belrelor.android.app.assigned_screenv2.AssignedFragmentNotificationFeature
import com.belrelor.android.app.assigned_screenv2.notifications.NotificationPermissionPage
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn

class NotificationPermissionController(
    private val metricManager: MetricManager,
    private val request: Requester.Request<Boolean, AssignedFragmentNotificationFeature.NotificationPermissionResult>,
    private val onRemindMe: MutableSharedFlow<Any>,
    private val requestPermission: MutableSharedFlow<Any>,
    private val onPermissionResult: MutableSharedFlow<Boolean>,
    private val page: MutableStateFlow<NotificationPermissionPage>
) : SuspendingStartable {
    override suspend fun start() {
        runInScope {
            onRemindMe.onEach {
                metricManager.tracker().remindMeClicked()
                requestPermission.emit(Unit)
            }.launchIn(this)

            onPermissionResult.onEach { hasPermission ->
                metricManager.tracker().permissionResult(hasPermission)
                if (hasPermission) {
                    request.respond(AssignedFragmentNotificationFeature.NotificationPermissionResult.ACCEPTED)
                } else {
                    // A denial leaves the request unanswered and only changes the page.
                    page.value = NotificationPermissionPage.ACKNOWLEDGE_REJECT
                }
            }.launchIn(this)
        }
    }
}
