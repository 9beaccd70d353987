/*
 * Adapts a collector of integer ids so that it accepts course data, forwarding each course's
 * courseId converted with toInt.
 */
package com.belrelor.android.app.download

import com.belrelor.android.app.course_lobby.CourseData
import kotlinx.coroutines.flow.FlowCollector

class CourseIdMapper(
    private val collector: FlowCollector<Int>
): FlowCollector<CourseData> {
    override suspend fun emit(value: CourseData) {
        collector.emit(value.courseId.toInt())
    }
}
