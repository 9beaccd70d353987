package unnamed;

import io.reactivex.Scheduler;
import kotlinx.coroutines.flow.MutableStateFlow;
import java.time.ZonedDateTime;
import java.util.Map;

/**
 * Provider that builds a new ContentStateManager from nine injected providers.
 */
public final class ContentStateManagerFactory implements Provider2<ContentStateManager> {
    private final Provider3<MutableStateFlow<CourseTree>> courseProvider;
    private final Provider3<ModuleItemStatusStore> moduleItemStatusStoreProvider;
    private final Provider3<AnsweredItemManager> answeredItemManagerProvider;
    private final Provider3<CourseSessionController> courseSessionControllerProvider;
    private final Provider3<MutableStateFlow<ContentIdMap>> contentIdMapProvider;
    private final Provider3<Scheduler> schedulerProvider;
    private final Provider3<IoDispatcher> ioDispatcherProvider;
    private final Provider3<MutableStateFlow<Map<String, ZonedDateTime>>> zonedDateTimesProvider;
    private final Provider3<ResourceRepository> resourceRepositoryProvider;

    public ContentStateManagerFactory(Provider3<MutableStateFlow<CourseTree>> courseProvider,
                      Provider3<ModuleItemStatusStore> moduleItemStatusStoreProvider,
                      Provider3<AnsweredItemManager> answeredItemManagerProvider,
                      Provider3<CourseSessionController> courseSessionControllerProvider,
                      Provider3<MutableStateFlow<ContentIdMap>> contentIdMapProvider,
                      Provider3<Scheduler> schedulerProvider,
                      Provider3<IoDispatcher> ioDispatcherProvider,
                      Provider3<MutableStateFlow<Map<String, ZonedDateTime>>> zonedDateTimesProvider,
                      Provider3<ResourceRepository> resourceRepositoryProvider) {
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
     * Static entry point equal to the constructor. The parameter order must stay in step with the
     * fields and with get().
     */
    public static ContentStateManagerFactory create(
            Provider3<MutableStateFlow<CourseTree>> courseProvider,
            Provider3<ModuleItemStatusStore> moduleItemStatusStoreProvider,
            Provider3<AnsweredItemManager> answeredItemManagerProvider,
            Provider3<CourseSessionController> courseSessionControllerProvider,
            Provider3<MutableStateFlow<ContentIdMap>> contentIdMapProvider,
            Provider3<Scheduler> schedulerProvider,
            Provider3<IoDispatcher> ioDispatcherProvider,
            Provider3<MutableStateFlow<Map<String, ZonedDateTime>>> zonedDateTimesProvider,
            Provider3<ResourceRepository> resourceRepositoryProvider) {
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
     * Builds the manager straight from resolved dependencies, bypassing the providers. The
     * argument order must match the ContentStateManager constructor.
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
