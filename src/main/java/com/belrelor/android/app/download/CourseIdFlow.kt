package com.belrelor.android.app.download

import com.belrelor.android.app.course_lobby.CourseData
import unnamed.Flow2
import unnamed.ValueEmitter

/**
 * Re-emits each course from source as its courseId converted to Int.
 */
class CourseIdFlow(
    private val source: Flow2<CourseData>
) : Flow2<Int> {
    override suspend fun collect(collector: ValueEmitter<Int>) {
        source.collect(CourseIdMapper(collector))
    }
}
