/*
 * A WorkManager job that starts a foreground service through the injected launcher on the worker
 * thread. It reports success whenever start returns without throwing.
 */
package com.belrelor.android.app.util.worker

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import unnamed.ForegroundServiceLauncher

class BleServiceLauncherWorker(private val context: Context,
                               workerParams: WorkerParameters,
                               private val launcher: ForegroundServiceLauncher) : Worker(context, workerParams) {

    override fun doWork(): Result {
        launcher.start(context)
        return Result.success()
    }
}
