/*
 * Loads a course's subscription through OfflineCacheManager, under a cache key derived per course
 * id, with the request run on the injected IO scheduler.
 */
package unnamed

import io.reactivex.Scheduler
import io.reactivex.Single

class CourseSubscriptionRepository(
    private val apiService: CourseSubscriptionApi,
    private val ioScheduler: Scheduler,
    private val apiWrapper: OfflineCacheManager
) {

    fun getCourse(courseId: String): Single<CourseSubscription> {
        // The network Single is inside a lambda, so it is only built when fetchWithCache invokes
        // it.
        return apiWrapper.fetchWithCache(
            DownloadFeature.COURSE_SUBSCRIPTION.cacheKey(courseId),
            { apiService.getCourseSubscription(courseId).subscribeOn(ioScheduler) },
            CourseSubscription::class.java
        )
    }
}
