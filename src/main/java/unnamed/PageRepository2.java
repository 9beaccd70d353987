package unnamed;

public class PageRepository2 {

    private Service2 api;
    private EventBuffer scheduler;
    private ApiWrapper cache;

    public PageRepository2(Service2 api, EventBuffer scheduler, ApiWrapper cache) {
        this.api = api;
        this.scheduler = scheduler;
        this.cache = cache;
    }

    private Observable<CourseProperties> fetchPage(String courseId, String pageId) {
        // The fetch runs on the injected scheduler and is used only as the cache's fallback
        // loader.
        return api.getPage(courseId, pageId).runOn(scheduler);
    }

    public Observable<CourseProperties> getCachedPage(String courseId, String pageId) {
        PageRepository2 self = this;
        // The supplier is passed lazily, so fetchPage runs only if fetchWithCache invokes it.
        return cache.fetchWithCache(CourseRepository.companion.cacheKey(courseId), () -> self.fetchPage(courseId, pageId), CourseProperties.class);
    }
}
