package com.belrelor.android.app.course.activity

import android.app.Activity
import com.belrelor.android.app.util.device.connection.ConnectionStateMonitor
import unnamed.DeepLinkView
import unnamed.ForceUpdateModule
import unnamed.LtiStatusHolder
import kotlinx.coroutines.flow.StateFlow

/**
 * Dependency graph for the student course screen. Each one is built through Factory for a single
 * host activity.
 */
interface StudentCourseComponent {

    /**
     * Factory for [StudentCourseComponent]
     */
    interface Factory {
        /**
         * Creates [StudentCourseComponent] that requires the listed dependencies
         */
        fun create(
            view: DeepLinkView,
            host: Activity,
            forceUpdateModule: ForceUpdateModule
        ): StudentCourseComponent
    }

    /**
     * Inject dependencies into [StudentCourseActivity].
     */
    fun inject(activity: StudentCourseActivity)

    /**
     * Gives the course data held by this component.
     */
    fun getCourseData(): LtiStatusHolder

    // get the status of the connectivity from the connection state monitor
    fun getConnectionState(): ConnectionStateMonitor.ConnectionAction

    // get the flow of the connection banner state
    fun getBannerState(): StateFlow<ConnectionStateMonitor.BannerState>
}
