package com.belrelor.android.app.download

import com.belrelor.android.app.course_lobby.CourseData
import unnamed.ValueEmitter

class CourseIdMapper(
    private val collector: ValueEmitter<Int>
): ValueEmitter<CourseData> {
    override suspend fun emit(value: CourseData) {
        // Forwards only the id, as the Int that notification ids use.
        collector.emit(value.courseId.toInt())
    }
}
