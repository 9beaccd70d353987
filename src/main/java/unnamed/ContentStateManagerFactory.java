/*
 * Dependency-injection factory that produces ContentStateManager instances from nine dependency
 * providers, among them shared state flows for the course tree, content ids and date-times. The
 * constructor captures the providers and queries none of them. They are resolved only when get
 * runs, which passes the results to newInstance. create is a static equivalent of the constructor,
 * and newInstance can be called directly when the dependencies are already in hand.
 */
package unnamed;

import io.reactivex.Scheduler;
import javax.inject.Provider;
import kotlinx.coroutines.flow.MutableStateFlow;
import java.time.ZonedDateTime;
import java.util.Map;

/**
 * Implements Factory so that callers get the manager through get without knowing what it depends
 * on.
 */
public final class ContentStateManagerFactory implements Factory<ContentStateManager> {
    /**
     * Providers are stored, not resolved. Each field feeds the argument at the same position in
     * newInstance.
     */
    private final Provider<MutableStateFlow<CourseTree>> courseProvider;
    private final Provider<ModuleItemStatusStore> moduleItemStatusStoreProvider;
    private final Provider<AnsweredItemManager> answeredItemManagerProvider;
    private final Provider<CourseSessionController> courseSessionControllerProvider;
    private final Provider<MutableStateFlow<ContentIdMap>> contentIdMapProvider;
    private final Provider<Scheduler> schedulerProvider;
    private final Provider<IoDispatcher> ioDispatcherProvider;
    private final Provider<MutableStateFlow<Map<String, ZonedDateTime>>> zonedDateTimesProvider;
    private final Provider<ResourceRepository> resourceRepositoryProvider;

    /**
     * Keeps the providers for later; none of them is called here.
     */
    public ContentStateManagerFactory(Provider<MutableStateFlow<CourseTree>> courseProvider,
                      Provider<ModuleItemStatusStore> moduleItemStatusStoreProvider,
                      Provider<AnsweredItemManager> answeredItemManagerProvider,
                      Provider<CourseSessionController> courseSessionControllerProvider,
                      Provider<MutableStateFlow<ContentIdMap>> contentIdMapProvider,
                      Provider<Scheduler> schedulerProvider,
                      Provider<IoDispatcher> ioDispatcherProvider,
                      Provider<MutableStateFlow<Map<String, ZonedDateTime>>> zonedDateTimesProvider,
                      Provider<ResourceRepository> resourceRepositoryProvider) {
        this.courseProvider = courseProvider;
        this.moduleItemStatusStoreProvider = moduleItemStatusStoreProvider;
        this.answeredItemManagerProvider = answeredItemManagerProvider;
        this.courseSessionControllerProvider = courseSessionControllerProvider;
        this.contentIdMapProvider = contentIdMapProvider;
        this.schedulerProvider = schedulerProvider;
        this.ioDispatcherProvider = ioDispatcherProvider;
        this.zonedDateTimesProvider = zonedDateTimesProvider;
        this.resourceRepositoryProvider = resourceRepositoryProvider;
    }

    /**
     * Static equivalent of the constructor, taking the same nine providers in the same order.
     */
    public static ContentStateManagerFactory create(
            Provider<MutableStateFlow<CourseTree>> courseProvider,
            Provider<ModuleItemStatusStore> moduleItemStatusStoreProvider,
            Provider<AnsweredItemManager> answeredItemManagerProvider,
            Provider<CourseSessionController> courseSessionControllerProvider,
            Provider<MutableStateFlow<ContentIdMap>> contentIdMapProvider,
            Provider<Scheduler> schedulerProvider,
            Provider<IoDispatcher> ioDispatcherProvider,
            Provider<MutableStateFlow<Map<String, ZonedDateTime>>> zonedDateTimesProvider,
            Provider<ResourceRepository> resourceRepositoryProvider) {
        return new ContentStateManagerFactory(
                courseProvider,
                moduleItemStatusStoreProvider,
                answeredItemManagerProvider,
                courseSessionControllerProvider,
                contentIdMapProvider,
                schedulerProvider,
                ioDispatcherProvider,
                zonedDateTimesProvider,
                resourceRepositoryProvider);
    }

    /**
     * Builds a manager from dependencies that are already resolved, bypassing the providers. get
     * delegates here, so both paths construct the manager the same way.
     */
    public static ContentStateManager newInstance(
            MutableStateFlow<CourseTree> mutableCourseTree,
            ModuleItemStatusStore moduleItemStatusStore,
            AnsweredItemManager answeredItemManager,
            CourseSessionController courseSessionController,
            MutableStateFlow<ContentIdMap> contentIdMapMutableValue,
            Scheduler scheduler,
            IoDispatcher ioDispatcher,
            MutableStateFlow<Map<String, ZonedDateTime>> zonedDateTimesMutableValue,
            ResourceRepository resourceRepository) {
        // The argument order follows the ContentStateManager constructor; the three
        // MutableStateFlow parameters differ only in their type arguments.
        return new ContentStateManager(
                mutableCourseTree,
                moduleItemStatusStore,
                answeredItemManager,
                courseSessionController,
                contentIdMapMutableValue,
                scheduler,
                ioDispatcher,
                zonedDateTimesMutableValue,
                resourceRepository);
    }

    @Override
    public ContentStateManager get() {
        // Every call resolves each of the nine providers once, in field order, and constructs a
        // new ContentStateManager. Whether the dependencies are shared across calls depends on
        // what each provider returns.
        return newInstance(
                courseProvider.get(),
                moduleItemStatusStoreProvider.get(),
                answeredItemManagerProvider.get(),
                courseSessionControllerProvider.get(),
                contentIdMapProvider.get(),
                schedulerProvider.get(),
                ioDispatcherProvider.get(),
                zonedDateTimesProvider.get(),
                resourceRepositoryProvider.get());
    }
}
