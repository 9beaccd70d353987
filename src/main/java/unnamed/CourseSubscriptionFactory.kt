package unnamed

import io.reactivex.Scheduler

/**
 * Holds no state: every call returns a new instance, so callers must share one themselves if
 * needed.
 */
class CourseSubscriptionFactory {
    fun createCourseSubscriptionFetcher(
        apiService: CourseSubscriptionApi,
        ioScheduler: Scheduler,
        apiWrapper: OfflineCacheManager
    ): CourseRepository2 {
        return CourseRepository2(
            apiService,
            ioScheduler,
            apiWrapper
        )
    }

    fun createCourseSubscriptionController(
        courseSubscriptionFetcher: CourseRepository2,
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
