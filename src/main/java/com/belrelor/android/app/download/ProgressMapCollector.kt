/*
 * Mirrors a map of course to progress into notifications. Every emission re-posts a progress
 * notification for each course in the map, then cancels the notifications of courses that dropped
 * out since the previous emission.
 */
package com.belrelor.android.app.download

import com.belrelor.android.app.course_lobby.CourseData
import unnamed.CourseProgress
import kotlinx.coroutines.flow.FlowCollector

class ProgressMapCollector(
    private val service: DownloadForegroundService
) : FlowCollector<Map<CourseData, CourseProgress>> {
    /**
     * Null until the first emission, so the first map never cancels anything.
     */
    private var previous: Map<CourseData, CourseProgress>? = null

    override suspend fun emit(value: Map<CourseData, CourseProgress>) {
        for ((course, progress) in value) {
            service.notifyNotification(
                course.courseId.toInt(),
                service.buildProgressNotification(
                    course.courseName,
                    progress.progress
                )
            )
        }
        previous?.let {
            // Cancellation runs when the set of courses changed; courses in previous but absent from
            // value are cancelled.
            if (it.keys != value.keys) {
                // For example, if previous holds {A, B} and value holds {B}, then deletedKeys is
                // {A} and only A's notification is cancelled. Keys are matched by CourseData
                // equality.
                val deletedKeys = it.keys - value.keys
                deletedKeys.forEach { course ->
                    service.cancelNotification(course.courseId.toInt())
                }
            }
        }

        previous = value
    }
}
