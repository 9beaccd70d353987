package com.belrelor.android.app.notification_centre

import android.app.Activity
import android.content.Intent
import com.belrelor.android.app.assigned_screenv2.AssignedFragmentNotificationFeature
import kotlinx.coroutines.flow.StateFlow
import com.belrelor.android.app.deeplinking.DeepLinkState
import com.belrelor.android.app.notification_centre.models.NotificationCenterPageState
import unnamed.FeatureSet
import unnamed.MetricEventReporter
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import unnamed.NotificationCenterState
import unnamed.NotificationPermissionStateHolder

/**
 * One instance per activity, made through Factory. It also carries notification permission state
 * through NotificationPermissionStateHolder.
 */
interface NotificationCenterViewModel: NotificationPermissionStateHolder {

    /**
     * As a fun interface, the factory can be supplied as a lambda.
     */
    fun interface Factory {
        fun create(activity: Activity): NotificationCenterViewModel
    }

    val permissionFlow: MutableStateFlow<NotificationCenterState>
    val titleFlow: MutableStateFlow<String>
    val errorFlow: MutableSharedFlow<String>
    val sectionsFlow: MutableStateFlow<List<List<String>>>
    val pageActions: MetricEventReporter
    val loadingFlow: MutableStateFlow<Boolean>
    val refreshFlow: MutableSharedFlow<Any>
    val dismissFlow: MutableStateFlow<String>
    val emptyMessageFlow: MutableSharedFlow<String>

    val courseId: String
    fun deepLinkStateFlow(): MutableStateFlow<DeepLinkState?>
    val pageStateFlow: MutableStateFlow<NotificationCenterPageState>
    fun features(): FeatureSet
    val notificationListFlow: MutableStateFlow<List<String>>

    // What the screen reads besides: the permission prompt's feature, the requests to reload the
    // messages (each time the screen shows, and the error's retry), whether the banner that asks
    // for the permission shows, the screen that the settings button opens, and the banner's button.
    val permissionFeature: AssignedFragmentNotificationFeature
    val openScreenRequests: MutableSharedFlow<Any>
    val bannerVisible: StateFlow<Boolean>
    fun refreshTarget(): Intent
    val errorButtonLambda: MutableSharedFlow<Any>
    val permissionAction: MutableSharedFlow<NotificationPermissionType>
}
