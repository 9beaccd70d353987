/*
 * Shares the current CourseScreen between threads, with both reads and writes of the property
 * synchronized.
 */
package unnamed

import com.belrelor.android.app.course.activity.CourseScreen

class CurrentScreenHolder {
    @get:Synchronized
    @set:Synchronized
    var screen: CourseScreen? = null
}
