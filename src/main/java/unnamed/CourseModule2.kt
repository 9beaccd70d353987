/*
 * Builds a Fetcher and an AnnotationManagerImpl from supplied dependencies, and
 * provideAnnotationManager can take the Fetcher that provideFetcher returns.
 */
package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

class CourseModule2 {

    fun provideFetcher(
            apiService: ApiService2,
            dispatcher: Dispatcher,
            ioScheduler: EventBuffer
    ): Fetcher = Fetcher(apiService, dispatcher, ioScheduler)

    /**
     * Arguments are passed on in a different order than they are declared, with contentIdMap
     * placed after houdiniManager and features.
     */
    fun provideAnnotationManager(
            fetcher: Fetcher,
            courseSessionManager: CourseSessionManager,
            contentIdMap: MutableStateFlow<ContentIdList<ContentId>>,
            houdiniManager: TowkitManager,
            features: FlowResolver,
            uiDispatcher: Dispatcher,
            uiScheduler: EventBuffer
    ): AnnotationManagerImpl = AnnotationManagerImpl(
            fetcher,
            courseSessionManager,
            houdiniManager,
            features,
            contentIdMap,
            uiDispatcher,
            uiScheduler
    )
}
