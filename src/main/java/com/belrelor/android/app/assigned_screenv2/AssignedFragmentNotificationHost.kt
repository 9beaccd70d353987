package com.belrelor.android.app.assigned_screenv2

import android.app.Activity
import com.belrelor.android.app.assigned_screenv2.state.AssignedFragmentState
import unnamed.NotificationPermissionState
import unnamed.ViewCallbacks

interface AssignedFragmentNotificationHost : NotificationPermissionState {

    fun attach(fragment: AssignedFragmentV2)

    interface Factory {
        // @JvmSuppressWildcards keeps these parameter types in the Java signature exactly as
        // declared, without wildcards.
        fun create(
            view: @JvmSuppressWildcards ViewCallbacks,
            initialState: @JvmSuppressWildcards AssignedFragmentState,
            activity: @JvmSuppressWildcards Activity
        ): AssignedFragmentNotificationHost
    }
}
