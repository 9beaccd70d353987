/*
 * Builds the course file pipeline in two steps. createCourseFetcher wraps the file service in a
 * repository, and that repository must then be passed to createCourseStore. That call joins it
 * with feature flags, the content service, the shared content-id state flow, a scope, a dispatcher
 * and metrics to form the manager.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

class CourseFactoryModule {
    fun createCourseFetcher(
        apiService: FileService,
    ): CourseFileRepository = CourseFileRepository(
        apiService = apiService
    )

    fun createCourseStore(
        fetcher: CourseFileRepository,
        features: FeatureFlagService,
        contentService: ContentService,
        contentIdStatefulMapFlow: MutableStateFlow<ContentIdState<ContentIdMap>>,
        courseCoroutineScope: CoroutineScope,
        ioDispatcher: IoDispatcher,
        metricManager: MetricManager,
    ): CourseFilesManagerImpl = CourseFilesManagerImpl(
        fetcher = fetcher,
        features = features,
        contentService = contentService,
        contentIdStatefulMapFlow = contentIdStatefulMapFlow,
        courseCoroutineScope = courseCoroutineScope,
        ioDispatcher = ioDispatcher,
        metricManager = metricManager,
    )
}
