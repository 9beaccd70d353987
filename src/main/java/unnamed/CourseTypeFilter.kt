/*
 * Derives from a StateFlow of CourseType a Boolean StateFlow that is true only for NORMAL and
 * false for the other two listed types.
 */
package unnamed

import com.belrelor.android.app.native_pages.features.CourseType

import kotlinx.coroutines.flow.StateFlow

class CourseTypeFilter {
    fun filterNormalCourses(courseType: StateFlow<CourseType>): StateFlow<Boolean> =
        courseType.mapState {
            when (it) {
                CourseType.NORMAL -> true
                CourseType.LIFETIME_ACCESS, CourseType.DIRECT_TO_STUDENT -> false
            }
        }
}
