/*
 * Watches the map of active download jobs, keyed by course id strings, and takes the service out
 * of the foreground and stops it once the map becomes empty.
 */
package com.belrelor.android.app.download

import android.app.Service
import com.belrelor.android.app.logging.LogDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector

class JobsCollector(
    private val service: DownloadForegroundService
) : FlowCollector<Map<String, Job>> {
    /**
     * Holds the last map seen, so that the empty emission can still find which course
     * notifications to cancel.
     */
    private var previous: Map<String, Job> = emptyMap()

    override suspend fun emit(value: Map<String, Job>) {
        LogDispatcher.debug(TAG, "downloadJobs jobs: $value")

        if (value.isEmpty()) {
            // Cancel the notifications of all previous jobs
            previous.forEach {
                // Each key must parse as an integer, since String.toInt throws otherwise.
                service.cancelNotification(it.key.toInt())
            }
            // Stopping the foreground service
            service.stopForeground(Service.STOP_FOREGROUND_REMOVE)
            service.stopSelf()
        }

        previous = value
    }
}
