/*
 * Loads a course's properties page from the API on the injected scheduler, with the load routed
 * through the offline cache manager.
 */
package unnamed;

import io.reactivex.Scheduler;
import io.reactivex.Single;

public class CoursePropertiesRepository {

    private CoursePropertiesApi api;
    private Scheduler scheduler;
    private OfflineCacheManager cache;

    public CoursePropertiesRepository(CoursePropertiesApi api, Scheduler scheduler, OfflineCacheManager cache) {
        this.api = api;
        this.scheduler = scheduler;
        this.cache = cache;
    }

    private Single<CourseProperties> fetchPage(String courseId, String pageId) {
        // subscribeOn moves the API subscription onto the injected scheduler.
        return api.getCourseProperties(courseId, pageId).subscribeOn(scheduler);
    }

    public Single<CourseProperties> getCachedPage(String courseId, String pageId) {
        CoursePropertiesRepository self = this;
        // The cache key is built from courseId alone, so different pageIds of the same course
        // share one key.
        return cache.fetchWithCache(CourseRepository.companion.cacheKey(courseId), () -> self.fetchPage(courseId, pageId), CourseProperties.class);
    }
}
