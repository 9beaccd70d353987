/*
 * A background WorkManager task that calls the injected launcher to start its foreground service.
 * It returns success once start completes, and an exception thrown by start propagates out of
 * doWork.
 */
package com.belrelor.android.app.util.worker

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import unnamed.ForegroundServiceLauncher

class SecureAttendanceServiceLauncherWorker(private val context: Context,
                                            workerParams: WorkerParameters,
                                            private val launcher: ForegroundServiceLauncher) : Worker(context, workerParams) {

    override fun doWork(): Result {
        launcher.start(context)
        return Result.success()
    }
}
