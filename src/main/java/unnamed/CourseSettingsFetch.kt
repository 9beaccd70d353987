/*
 * Gets subscription status through fetchOrCache, keyed by course settings and loaded by
 * courseSettingsSuspend.
 */
package unnamed

suspend fun CourseRepository.courseSettingsFetch(courseId: String) = apiWrapper.fetchOrCache(CourseRepository.courseSettingsKey(courseId), { courseSettingsSuspend(courseId) }, SubscriptionStatus::class.java)
