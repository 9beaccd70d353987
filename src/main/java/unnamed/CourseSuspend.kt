/*
 * Suspends until the course API call for the given id returns.
 */
package unnamed

suspend fun CourseRepository.courseSuspend(courseId: String) = courseApiService.getCourse(courseId).await()
