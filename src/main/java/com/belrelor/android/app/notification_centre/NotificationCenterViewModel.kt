package com.belrelor.android.app.notification_centre

import android.app.Activity
import com.belrelor.android.app.deeplinking.DeepLinkState
import com.belrelor.android.app.notification_centre.models.NotificationCenterPageState
import unnamed.FeatureSet
import unnamed.MetricEventReporter
import unnamed.MutableEventFlow
import unnamed.MutableValueFlow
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

    val permissionFlow: MutableValueFlow<NotificationCenterState>
    val titleFlow: MutableValueFlow<String>
    val errorFlow: MutableEventFlow<String>
    val sectionsFlow: MutableValueFlow<List<List<String>>>
    val pageActions: MetricEventReporter
    val loadingFlow: MutableValueFlow<Boolean>
    val refreshFlow: MutableEventFlow<Any>
    val dismissFlow: MutableEventFlow<Any>
    val emptyMessageFlow: MutableEventFlow<String>

    val courseId: String
    fun deepLinkStateFlow(): MutableValueFlow<DeepLinkState>
    val pageStateFlow: MutableValueFlow<NotificationCenterPageState>
    fun features(): FeatureSet
    val notificationListFlow: MutableValueFlow<List<String>>
}
