package unnamed

/**
 * The logged-in student's cached data of their courses: each course's subscription status (kept
 * per student and course, as CourseSubscriptionManager keys it) and its properties. Leaving a
 * course (CourseUnenroller) drops both.
 */
class CacheManager(
    private val sessionManager: SessionManager,
    private val courseSubscriptionStore: SerializedStore<CourseSubscription>,
    private val coursePropertiesStore: SerializedStore<CourseProperties>,
) {
    fun remove(courseId: String) {
        courseSubscriptionStore.remove("${sessionManager.getCurrentUserId()}_$courseId")
        coursePropertiesStore.remove(courseId)
    }
}
