/*
 * Factory for the presentation feature. It builds the fetcher and the presenter from their
 * dependencies, and it holds one string-keyed map of presentation entries that starts empty.
 */
package unnamed

class PresentationModule2 {
    /**
     * createPresenter takes the map as a parameter and does not read this field, so callers must
     * pass this instance for the presenter to share it.
     */
    val presentations: MutableStateSource<Map<String, PresentationEntry>> =
        StateSources.create(emptyMap<String, PresentationEntry>())

    fun createFetcher(apiService: PresentationApiService, ioScheduler: TaskScheduler): PresentationFetcher =
        PresentationFetcher(apiService, ioScheduler)

    /**
     * Every dependency is passed straight to the constructor in the same order, and no other work
     * is done here.
     */
    fun createPresenter(
        houdiniManager: HoudiniManager,
        fetcher: PresentationFetcher,
        fetchPresentation: FetchPresentation,
        crashlytics: com.google.firebase.crashlytics.b,
        uiScheduler: TaskScheduler,
        courseSessionManager: CourseSessionManager,
        presentations: MutableStateSource<Map<String, PresentationEntry>>,
        feature: FeatureToggle,
        ioDispatcher: TaskDispatcher,
        uiDispatcher: TaskDispatcher,
    ): PresentationPresenter =
        PresentationPresenter(
            houdiniManager,
            fetcher,
            fetchPresentation,
            crashlytics,
            uiScheduler,
            courseSessionManager,
            presentations,
            feature,
            ioDispatcher,
            uiDispatcher,
        )
}
