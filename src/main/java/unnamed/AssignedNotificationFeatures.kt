package unnamed

import com.belrelor.android.app.assigned_screenv2.AssignedFragmentNotificationFeature
import com.belrelor.android.app.assigned_screenv2.notifications.NotificationPermissionPage

interface AssignedNotificationFeatures {

    val eventFlow: MutableEventFlow<Any>
    val resultFlow: MutableEventFlow<Any>
    val grantedFlow: MutableEventFlow<Boolean>
    val dismissFlow: MutableEventFlow<Any>
    /**
     * The only member typed MutableValue; the other flows are MutableEventFlow.
     */
    val permissionPageFlow: MutableValue<NotificationPermissionPage>
    val clickFlow: MutableEventFlow<Any>
    val refreshFlow: MutableEventFlow<Any>
    val loadFlow: MutableEventFlow<Any>
    val errorFlow: MutableEventFlow<Any>

    val presenter: NotificationPresenter

    fun isEnabled(): Boolean

    fun features(): FeatureSet

    val stateFlow: NotificationPermissionHelper

    // The flows under the call forms the permission dialog reads them by.
    fun eventFlow() = eventFlow
    fun resultFlow() = resultFlow
    fun grantedFlow() = grantedFlow
    fun dismissFlow() = dismissFlow
    fun clickFlow() = clickFlow
    fun loadFlow() = loadFlow
    fun errorFlow() = errorFlow
    fun stateFlow() = stateFlow
    val notificationPermissionRefresh: MutableEventFlow<Any> get() = refreshFlow

    interface PresenterFactory {
        /**
         * Creates a feature set for one permission request, typed by a Boolean and a
         * NotificationPermissionResult.
         */
        fun createPresenter(request: Requester.Request<Boolean, AssignedFragmentNotificationFeature.NotificationPermissionResult>): AssignedNotificationFeatures

        /** The dialog's name for createPresenter. */
        fun create(request: Requester.Request<Boolean, AssignedFragmentNotificationFeature.NotificationPermissionResult>): AssignedNotificationFeatures =
            createPresenter(request)
    }
}
