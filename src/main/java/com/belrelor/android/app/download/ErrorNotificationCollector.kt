/*
 * Treats each course emitted on the selected-course flow as a failed download and posts an error
 * notification titled with the course name. The notification id is the course id, so the error
 * replaces that course's progress notification.
 */
package com.belrelor.android.app.download

import com.belrelor.android.app.course_lobby.CourseData
import com.belrelor.android.app.logging.LogDispatcher
import unnamed.StringIds
import kotlinx.coroutines.flow.FlowCollector

class ErrorNotificationCollector(
    private val service: DownloadForegroundService
) : FlowCollector<CourseData> {
    override suspend fun emit(value: CourseData) {
        LogDispatcher.debug(TAG, "downloadError")
        val errorId = value.courseId.toInt()
        val title = service.getString(
            StringIds.error_downloading_notification,
            value.courseName
        )
        service.notifyNotification(
            errorId,
            service.buildErrorNotification(title)
        )
        LogDispatcher.debug(TAG, "updateErrorNotification $errorId")
    }
}
