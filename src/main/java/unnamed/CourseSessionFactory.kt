/*
 * Builds a CacheManager from a session manager, a course subscription store and a course
 * properties store, passing each through by name.
 */
package unnamed

class CourseSessionFactory {
    fun createCourseSession(
        sessionManager: SessionManager,
        courseSubscriptionStore: Store<CourseSubscription>,
        coursePropertiesStore: Store<CourseProperties>
    ): CacheManager = CacheManager(
        sessionManager = sessionManager,
        courseSubscriptionStore = courseSubscriptionStore,
        coursePropertiesStore = coursePropertiesStore
    )
}
