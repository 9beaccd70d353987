/*
 * Handles the broadcast from the Stop action on the status service's ongoing notification. It
 * injects the launcher on each receive and asks it to stop the service; any other action is
 * ignored.
 */
package com.belrelor.android.app.module_status.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.belrelor.android.app.THApplication
import javax.inject.Inject
import unnamed.ForegroundServiceLauncher

class StatusServiceBroadcastReceiver : BroadcastReceiver() {
    @Inject
    lateinit var launcher: ForegroundServiceLauncher

    override fun onReceive(context: Context, intent: Intent) {
        THApplication.getAppComponent().getInjector().injectStatusReceiver(this)
        when (intent.action) {
            "STATUS_SERVICE_CLOSE_ACTION" -> launcher.stop(context)
        }
    }
}
