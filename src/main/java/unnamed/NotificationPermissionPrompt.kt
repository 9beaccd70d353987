/*
 * Turns two user-event streams into a rejection result for a notification permission request. A
 * no-thanks emission moves the shown page to ACKNOWLEDGE_REJECT. A dialog dismissal while on MAIN
 * or ACKNOWLEDGE_REJECT logs a rejection metric and responds REJECTED. Both collectors share the
 * page value and run as children of start's scope.
 */
package unnamed

import com.belrelor.android.app.assigned_screenv2.AssignedFragmentNotificationFeature.NotificationPermissionResult
import com.belrelor.android.app.assigned_screenv2.notifications.NotificationPermissionPage
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class NotificationPermissionPrompt (private val metricManager: MetricManager,
private val request: Requester.Request<Boolean, NotificationPermissionResult>,
private val onNoThanks: MutableSharedFlow<Any>,
private val page: MutableValue<NotificationPermissionPage>,
private val onDialogDismiss: MutableSharedFlow<Any> ): SuspendingStartable {
    override suspend fun start() {
        // Returns only when both collectors end; shared flows never complete, so start suspends
        // until it is cancelled.
        coroutineScope {
            onNoThanks.onEach {
                page.value = NotificationPermissionPage.ACKNOWLEDGE_REJECT
            }.launchIn(this)
            onDialogDismiss.onEach {
                with(page) {
                    if (value == NotificationPermissionPage.MAIN || value == NotificationPermissionPage.ACKNOWLEDGE_REJECT) {
                        metricManager.tracker().logNotificationRejected()
                        request.respond(NotificationPermissionResult.REJECTED)
                    }
                }
            }.launchIn(this)
        }
    }
}
