/*
 * Builds the course subscription fetcher and the controller that uses it. The repository from the
 * first method is meant to be passed into the second. The I/O scheduler goes to the fetcher, and
 * the UI scheduler goes to the controller.
 */
package unnamed

import io.reactivex.Scheduler

class CourseSubscriptionFactory {
    fun createCourseSubscriptionFetcher(
        apiService: CourseSubscriptionApi,
        ioScheduler: Scheduler,
        apiWrapper: OfflineCacheManager
    ): CourseSubscriptionRepository {
        return CourseSubscriptionRepository(
            apiService,
            ioScheduler,
            apiWrapper
        )
    }

    /**
     * The controller combines the fetcher with a serialized store.
     */
    fun createCourseSubscriptionController(
        courseSubscriptionFetcher: CourseSubscriptionRepository,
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
