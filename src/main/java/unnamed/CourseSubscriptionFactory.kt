package unnamed

/**
 * Holds no state: every call returns a new instance, so callers must share one themselves if
 * needed.
 */
class CourseSubscriptionFactory {
    fun createCourseSubscriptionFetcher(
        apiService: CourseSubscriptionApi,
        ioScheduler: Scheduler,
        apiWrapper: OfflineCacheManager
    ): CourseRepository {
        return CourseRepository(
            apiService,
            ioScheduler,
            apiWrapper
        )
    }

    fun createCourseSubscriptionController(
        courseSubscriptionFetcher: CourseRepository,
        courseSubscriptionStore: SerializedStore<CourseSubscription>,
        uiScheduler: Scheduler
    ): CourseSubscriptionManager {
        return CourseSubscriptionManager(
            courseSubscriptionFetcher,
            courseSubscriptionStore,
            uiScheduler
        )
    }
}
