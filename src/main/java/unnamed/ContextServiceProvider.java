/*
 * Builds the LoadListener by handing sixteen collaborators to a ContentServiceFactory, unchanged
 * and in a fixed order. The result is then checked with ProvisionChecks.checkNotNull. The class
 * holds no state; every input arrives as an argument to the static provide method.
 */
package unnamed;

public final class ContextServiceProvider implements Factory<LoadListener> {
    /**
     * mainScheduler and ioScheduler are both WorkScheduler, so swapping them in this list or in
     * the create call still compiles. Their order must match the factory's parameters.
     */
    public static LoadListener provide(
            ContentServiceFactory factory,
            AnswerSubmitter questionAnswerSubmitter,
            SessionManager sessionStateManager,
            CourseSessionController courseSessionController,
            ResourceProvider resourceProvider,
            WorkScheduler mainScheduler,
            WorkScheduler ioScheduler,
            com.google.firebase.crashlytics.b crashlyticsErrorHandler,
            DevelopmentFetcher developmentFetcher,
            MetricManager metricManager,
            CachingFetcher cachingFetcher,
            DevelopmentManager selectedCourseStore,
            MutableValue<ContentIdMap> contentIdStore,
            AnsweredItemManager answeredItemManager,
            TimerManager timerSessionStore,
            ModuleItemStatusStore statusStore,
            FeatureFlags featureFlags) {
        return ProvisionChecks.checkNotNull(factory.create( // Use the factory to create the service
                questionAnswerSubmitter,
                sessionStateManager,
                courseSessionController,
                resourceProvider,
                mainScheduler,
                ioScheduler,
                crashlyticsErrorHandler,
                developmentFetcher,
                metricManager,
                cachingFetcher,
                selectedCourseStore,
                contentIdStore,
                answeredItemManager,
                timerSessionStore,
                statusStore,
                featureFlags));
    }

}
