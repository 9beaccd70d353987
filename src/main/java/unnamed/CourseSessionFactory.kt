package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

class CourseSessionFactory {
    /**
     * Every call builds a new CacheManager; nothing is cached or reused here.
     */
    fun createCourseSession(
        sessionManager: SessionManager,
        courseSubscriptionStore: MutableStateFlow<CourseSubscription>,
        coursePropertiesStore: MutableStateFlow<CourseProperties>
    ): CacheManager = CacheManager(
        sessionManager = sessionManager,
        courseSubscriptionStore = courseSubscriptionStore,
        coursePropertiesStore = coursePropertiesStore
    )
}
