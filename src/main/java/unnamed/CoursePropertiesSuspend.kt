/*
 * Requests a course's properties with null as the second argument, then awaits the result.
 */
package unnamed

suspend fun CourseRepository.coursePropertiesSuspend(courseId: String) = coursePropertiesApiService.getCourseProperties(courseId, null).await()
