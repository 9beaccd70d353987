/*
 * Holds the dialog requesters, event flows and state flows used for course downloads, and builds a
 * DownloadFeature from them together with the app's services. createState reads none of this
 * holder's fields. The caller must pass every flow, requester and the dispatcher explicitly,
 * usually these same fields. The dispatcher property reads ValidationDefaults.secondary on each
 * access. createState wraps whichever dispatcher it receives with IoDispatcher.of before giving it
 * to the feature.
 */
package unnamed

import android.content.Context
import com.belrelor.android.app.course_lobby.CourseData
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

internal class CourseDownloadStateHolder {

    //Views
    val lowStorageDialog = Requester<Unit, Boolean>()
    val cancelDownloadDialog = Requester<Unit, Boolean>()
    val downloadConfirmDialog = Requester<Unit, Boolean>()
    val deleteDownloadDialog = Requester<Unit, Boolean>()

    //Interactions
    val downloadSelected = MutableSharedFlow<CourseData>()
    /**
     * The delete and cancel events carry a String key, while the other events carry the full
     * CourseData.
     */
    val downloadDelete = MutableSharedFlow<String>()
    val downloadCancel = MutableSharedFlow<String>()
    val downloadComplete = MutableSharedFlow<CourseData>()
    val downloadError = MutableSharedFlow<CourseData>()
    val reDownloadEText = MutableSharedFlow<CourseData>()

    //Helpers
    val dispatcher: CoroutineDispatcher
        get() = ValidationDefaults.secondary
    /**
     * Starts as an empty list, so collectors see no download items until the flow is first
     * updated.
     */
    val downloadItems = MutableStateFlow<List<String>>(emptyList())
    /**
     * Keyed by CourseData, so two equal CourseData values share one CardStyle entry, and a later
     * put replaces the earlier one.
     */
    val downloadingState = MutableStateFlow<Map<CourseData, CardStyle>>(emptyMap())
    /**
     * Maps a String key to its running Job and starts empty.
     */
    val downloadJobs = MutableStateFlow<Map<String, Job>>(emptyMap())

    /**
     * Reads only its argument, not this holder's own downloadJobs field. The returned read-only
     * view still shows every later update made to the flow that was passed in.
     */
    fun readOnlyDownloadJobs(downloadJobs: MutableStateFlow<Map<String, Job>>): StateFlow<Map<String, Job>> =
        downloadJobs.asStateFlow()

    /**
     * Arguments go to DownloadFeature by position, not by name. Several parameters share a type,
     * such as onDownloadCancel and onDownloadDelete (both String flows) or the four Boolean
     * requesters. If these are swapped here or in the constructor, the code still compiles but the
     * events and dialogs get wired to the wrong places.
     */
    fun createState(
        onDownloadSelected: MutableSharedFlow<CourseData>,
        onDownloadCancel: MutableSharedFlow<String>,
        onDownloadDelete: MutableSharedFlow<String>,
        onReDownloadEText: MutableSharedFlow<CourseData>,
        onDownloadComplete: MutableSharedFlow<CourseData>,
        downloadConfirmDialog: Requester<Unit, Boolean>,
        downloadItems: MutableStateFlow<List<String>>,
        downloadingState: MutableStateFlow<Map<CourseData, CardStyle>>,
        downloadJobs: MutableStateFlow<Map<String, Job>>,
        lowStorageDialog: Requester<Unit, Boolean>,
        downloadError: MutableSharedFlow<CourseData>,
        cancelDownloadDialog: Requester<Unit, Boolean>,
        deleteDownloadDialog: Requester<Unit, Boolean>,
        dispatcher: CoroutineDispatcher,
        apiWrapper: OfflineCacheManager,
        features: FeatureFlagService,
        coursePropertiesApiService: CoursePropertiesApi,
        courseSubscriptionApiService: CourseSubscriptionApi,
        courseApiService: CourseApi,
        contentService: ContentService,
        firebaseManager: FirebaseManager,
        converter: ContentConverter,
        statusResolver: ModuleItemStatusResolver,
        fDataFetcher: FileDataFetcher,
        imageManager: ImageManager,
        metricManager: MetricManager,
        context: Context
    ): DownloadFeature =
        DownloadFeature(
            onDownloadSelected,
            onDownloadCancel, onDownloadDelete, onReDownloadEText, onDownloadComplete,
            downloadConfirmDialog, downloadItems, downloadingState, downloadJobs,
            lowStorageDialog, downloadError,
            cancelDownloadDialog,
            deleteDownloadDialog, IoDispatcher.of(dispatcher), apiWrapper, features, coursePropertiesApiService,
            courseSubscriptionApiService, courseApiService, contentService, firebaseManager,
            converter, statusResolver, fDataFetcher, imageManager, metricManager, context
        )
}
