/*
 * Describes what the course-mapping screen needs, a feature set and a shared flow of view state. A
 * factory builds one component for each activity and textbook.
 */
package com.belrelor.android.app.course_lobby.course_mapping

import com.belrelor.android.app.repository.textbooks.model.Textbook
import unnamed.CourseMappingInfo
import unnamed.FeatureSet
import kotlinx.coroutines.flow.MutableSharedFlow

interface CourseMappingComponent {
    fun features(): FeatureSet

    fun getViewState(): MutableSharedFlow<CourseMappingInfo>

    fun interface Factory {
        fun create(
            activity: CourseMappingActivity,
            textBook: Textbook
        ): CourseMappingComponent
    }
}
