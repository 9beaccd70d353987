package unnamed

import com.belrelor.android.app.assigned_screenv2.AssignedFragmentNotificationFeature
import com.belrelor.android.app.assigned_screenv2.notifications.NotificationPermissionPage

interface AssignedNotificationFeatures {

    val eventFlow: MutableEventFlow<Any?>
    val resultFlow: MutableEventFlow<Any?>
    val grantedFlow: MutableEventFlow<Boolean?>
    val dismissFlow: MutableEventFlow<Any?>
    /**
     * The only member typed MutableValue; the other flows are MutableEventFlow.
     */
    val permissionPageFlow: MutableValue<NotificationPermissionPage>
    val clickFlow: MutableEventFlow<Any?>
    val refreshFlow: MutableEventFlow<Any?>
    val loadFlow: MutableEventFlow<Any?>
    val errorFlow: MutableEventFlow<Any?>

    val presenter: NotificationPresenter

    fun isEnabled(): Boolean

    fun features(): FeatureSet

    val stateFlow: NotificationPermissionHelper

    interface PresenterFactory {
        /**
         * Creates a feature set for one permission request, typed by a Boolean and a
         * NotificationPermissionResult.
         */
        fun createPresenter(request: Requester.Request<Boolean, AssignedFragmentNotificationFeature.NotificationPermissionResult>): AssignedNotificationFeatures
    }
}
