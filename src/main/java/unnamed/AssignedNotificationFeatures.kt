/*
 * Bundles the notification-permission dialog's state as mutable shared flows, plus one
 * MutableValue for the permission page, with a presenter, an enabled check, a feature set and a
 * helper. The default functions return the same flow properties in call form. The nested factory
 * builds an instance from a request.
 */
package unnamed

import com.belrelor.android.app.assigned_screenv2.AssignedFragmentNotificationFeature
import com.belrelor.android.app.assigned_screenv2.notifications.NotificationPermissionPage
import kotlinx.coroutines.flow.MutableSharedFlow

interface AssignedNotificationFeatures {

    val eventFlow: MutableSharedFlow<Any>
    val resultFlow: MutableSharedFlow<Any>
    val grantedFlow: MutableSharedFlow<Boolean>
    val dismissFlow: MutableSharedFlow<Any>
    /**
     * The only member typed MutableValue; the other flows are MutableSharedFlow.
     */
    val permissionPageFlow: MutableValue<NotificationPermissionPage>
    val clickFlow: MutableSharedFlow<Any>
    val refreshFlow: MutableSharedFlow<Any>
    val loadFlow: MutableSharedFlow<Any>
    val errorFlow: MutableSharedFlow<Any>

    val presenter: NotificationPresenter

    fun isEnabled(): Boolean

    fun features(): FeatureSet

    /**
     * Despite the name, this is a NotificationPermissionHelper rather than a flow, and stateFlow()
     * returns it unchanged.
     */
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
    /**
     * refreshFlow has no call form. This getter reads refreshFlow on each access, so it always
     * matches what the implementation returns.
     */
    val notificationPermissionRefresh: MutableSharedFlow<Any> get() = refreshFlow

    interface PresenterFactory {
        /**
         * Implementations supply this; create only forwards to it.
         */
        fun createPresenter(request: Requester.Request<Boolean, AssignedFragmentNotificationFeature.NotificationPermissionResult>): AssignedNotificationFeatures

        /** The dialog's name for createPresenter. */
        fun create(request: Requester.Request<Boolean, AssignedFragmentNotificationFeature.NotificationPermissionResult>): AssignedNotificationFeatures =
            createPresenter(request)
    }
}
