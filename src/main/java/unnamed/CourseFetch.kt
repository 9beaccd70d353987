/*
 * Passes the course key, courseSuspend as loader, and the Course class to fetchOrCache.
 */
package unnamed

import com.belrelor.android.app.courses.models.Course

suspend fun CourseRepository.courseFetch(courseId: String) = apiWrapper.fetchOrCache(CourseRepository.courseKey(courseId), { courseSuspend(courseId) }, Course::class.java)
