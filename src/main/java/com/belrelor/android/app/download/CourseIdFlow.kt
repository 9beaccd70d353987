/*
 * Turns a flow of course data into a flow of integer course ids by wrapping the downstream
 * collector in CourseIdMapper on each collect.
 */
package com.belrelor.android.app.download

import com.belrelor.android.app.course_lobby.CourseData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CourseIdFlow(
    private val source: Flow<CourseData>
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        source.collect(CourseIdMapper(collector))
    }
}
