/*
 * Takes the course id of each finished download, logs it, and removes that course's notification
 * through the service.
 */
package com.belrelor.android.app.download

import com.belrelor.android.app.logging.LogDispatcher
import kotlinx.coroutines.flow.FlowCollector

class CompletionCollector(
    private val service: DownloadForegroundService
)  : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        LogDispatcher.debug(TAG, "onDownloadComplete: courseId $value")
        service.cancelNotification(value)
    }

}
