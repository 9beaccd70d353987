package com.belrelor.android.app.assigned_screenv2

import android.app.Activity
import com.belrelor.android.app.assigned_screenv2.state.AssignedFragmentState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import unnamed.NotificationPermissionDialogParent
import unnamed.ViewCallbacks

interface AssignedFragmentNotificationHost : NotificationPermissionDialogParent {

    fun attach(fragment: AssignedFragmentV2)

    /** Decides whether and how to ask for the notification permission while the screen shows. */
    fun notificationFeature(): AssignedFragmentNotificationFeature

    /** The system's answers to the permission request. */
    fun permissionResults(): MutableSharedFlow<Boolean>

    /** Requests to ask the system for the permission. */
    fun permissionRequests(): Flow<Any?>

    interface Factory {
        // @JvmSuppressWildcards keeps these parameter types in the Java signature exactly as
        // declared, without wildcards.
        fun create(
            view: @JvmSuppressWildcards ViewCallbacks,
            initialState: @JvmSuppressWildcards AssignedFragmentState?,
            activity: @JvmSuppressWildcards Activity
        ): AssignedFragmentNotificationHost
    }
}
