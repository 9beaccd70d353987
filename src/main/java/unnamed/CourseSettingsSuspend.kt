/*
 * Suspends until the subscription call for the given course id completes.
 */
package unnamed

suspend fun CourseRepository.courseSettingsSuspend(courseId: String) = courseSubscriptionApiService.getCourseSubscription(courseId).await()
