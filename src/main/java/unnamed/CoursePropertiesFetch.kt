/*
 * Same fetchOrCache pattern, keyed by the companion's cacheKey and loaded by
 * coursePropertiesSuspend.
 */
package unnamed

suspend fun CourseRepository.coursePropertiesFetch(courseId: String) = apiWrapper.fetchOrCache(CourseRepository.companion.cacheKey(courseId), { coursePropertiesSuspend(courseId) }, CourseProperties::class.java)
