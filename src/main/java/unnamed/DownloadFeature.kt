/*
 * Turns user download, cancel, delete and re-download events into one coroutine job per course,
 * tracked in downloadJobs by course id and run on the IO dispatcher. Each job loads the course
 * through Firebase under a mutex, then fetches the course APIs, content sets and maps, and every
 * page in parallel, updating percentage progress in downloadingState as it goes. At the end it
 * caches a DownloadedCourseModel and refreshes downloadItems. Failures and stops all pass through
 * onDownloadError, which clears the course's cache entry, progress and job and decides whether the
 * user sees an error. Nothing happens until start() is called to collect the event flows.
 */
package unnamed

import android.content.Context
import android.content.Intent
import com.belrelor.android.app.course.tree.models.ContentItemType
import com.belrelor.android.app.course_lobby.CourseData
import com.belrelor.android.app.download.DownloadForegroundService
import com.belrelor.android.app.logging.Logger as LogDispatcher
import java.io.FileNotFoundException
import java.time.ZoneId
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope

class DownloadFeature(
    private val onDownloadSelected: MutableSharedFlow<CourseData>,
    private val onDownloadCancel: MutableSharedFlow<String>,
    private val onDownloadDelete: MutableSharedFlow<String>,
    private val onReDownloadEText: MutableSharedFlow<CourseData>,
    private val onDownloadComplete: MutableSharedFlow<CourseData>,
    private val downloadConfirmDialog: Requester<Unit, Boolean>,
    private val downloadItems: MutableStateFlow<List<String>>,
    private val downloadingState: MutableStateFlow<Map<CourseData, CourseProgress>>,
    private val downloadJobs: MutableStateFlow<Map<String, Job>>,
    private val lowStorageDialog: Requester<Unit, Boolean>,
    private val downloadError: MutableSharedFlow<CourseData>,
    private val cancelDownloadDialog: Requester<Unit, Boolean>,
    private val deleteDownloadDialog: Requester<Unit, Boolean>,
    private val dispatcher: IoDispatcher,
    private val apiWrapper: OfflineCacheManager,
    private val features: FeatureFlagService,
    private val coursePropertiesApiService: CoursePropertiesApi,
    private val courseSubscriptionApiService: CourseSubscriptionApi,
    private val courseApiService: CourseApi,
    private val contentService: ContentService,
    private val firebaseManager: FirebaseAppManager,
    private val converter: ContentConverter,
    private val statusResolver: ModuleItemStatusResolver,
    private val fDataFetcher: FileDataFetcher,
    private val imageManager: ImageManager,
    private val metricManager: MetricManager,
    private val context: Context
) : DownloadFeatureI {

    // Builds cache keys, most of them prefixed with the course id; for example
    // contentDeliveryPath("c1", "p9") gives "c1/content-delivery/p9".
    companion object {
        /** The key a course's subscription status is cached under (CourseSubscriptionRepository). */
        val COURSE_SUBSCRIPTION = CourseCacheKey.COURSE_SUBSCRIPTION

        fun contentDeliveryPath(
            courseId: String,
            pageId: String
        ) = "$courseId/content-delivery/$pageId"

        fun courseContentTreePath(courseId: String): String = "$courseId/courseContentTree"

        fun courseModulePath(courseId: String): String = "$courseId/course_module"

        fun coursesPath(courseId: String): String = "$courseId/courses"

        fun downloadedPath(courseId: String): String = "$courseId/downloaded"

        fun courseContentTreeNodesPath(
            server: String,
            courseId: String
        ): String {
            // For server "s" and course "c1" this yields "course-content-tree/s/courses/c1/nodes",
            // so the key starts with a fixed prefix rather than the course id.
            return "course-content-tree/$server/courses/$courseId/nodes"
        }

        fun moduleItemStatusViaModulePath(
            namespace: String,
            courseId: String
        ): String {
            return "module_item_status/$namespace/course/$courseId/status_via_module_item"
        }

        fun moduleItemStatusPath(courseId: String): String {
            return "$courseId/module_item_status"
        }

        fun paywallPath(courseId: String): String = "$courseId/paywall"

        /**
         * Keyed by join code, not course id, unlike the other paths here.
         */
        fun paywallBypassesPath(joinCode: String): String = "$joinCode/paywall_bypasses"

        /** Where a course's module item statuses are cached for offline use. */
        fun getStatusKey(courseId: String): String = moduleItemStatusPath(courseId)
    }

    // Held around setCourseId, awaitCourseSync and loadMaterials on the single shared
    // firebaseManager, so another download's setCourseId cannot interleave between these steps.
    private val mutex = Mutex()
    // Passed to loadMaterials as the zone for resolving item status.
    private var zoneUtc = ZoneId.of("UTC")

    private fun startDownload(courseData: CourseData) {
        val courseId: String = courseData.courseId
        // Runs before the duplicate check, so a repeated request still starts the service.
        startForegroundService()
        // A course id that is already in the map is ignored, so a second tap doesn't start a
        // parallel download of the same course.
        if (downloadJobs.value.containsKey(courseId)) {
            LogDispatcher.debug(
                tag = "DownloadFeature",
                message = "Download already in progress for courseId: $courseId"
            )
            return
        }
        try {
            // make map that keeps track of all jobs
            val jobs: Job = launchDownload(courseData)
            // Compare-and-set retry loop: the update is applied only against an unchanged
            // snapshot, so concurrent changes to the map from other coroutines are not
            // overwritten.
            while (true) {
                val current = downloadJobs.value
                if (downloadJobs.compareAndSet(current, current + (courseId to jobs))) break
            }
            jobs.start()
        } catch (e: Exception) {
            // Any exception thrown while creating, registering or starting the job goes through
            // the same cleanup and reporting as a failed download.
            onDownloadError(e, courseData)
        }
    }

    /**
     * Launches all the data fetching associated with downloading into a single job
     */
    private fun launchDownload(courseData: CourseData): Job {
        val courseId: String = courseData.courseId
        // Each download gets its own supervisor job and scope, so cancelling or failing one course
        // leaves the others running.
        val supervisorJob = SupervisorJob()
        val errorHandler =
            CoroutineExceptionHandler { _, throwable ->
                // Handle any uncaught exceptions here
                supervisorJob.cancel()
                // Reached for uncaught failures, which are any exception except
                // DownloadCancelledException (that one is caught below); the supervisor is
                // cancelled first so no sibling child keeps fetching.
                onDownloadError(throwable, courseData)
            }
        val scope = CoroutineScope(dispatcher + supervisorJob + errorHandler)
        return scope.launch(start = CoroutineStart.LAZY) {
            val startTime = System.currentTimeMillis()

            try {
                while (true) {
                    val current = downloadingState.value
                    // The progress entry starts at 0 before the slow Firebase step, so the course
                    // appears as downloading right away.
                    if (downloadingState.compareAndSet(current, current + (courseData to CourseProgress(0)))) break
                }

                LogDispatcher.debug(
                    tag = "DownloadFeature",
                    message = "Start setCourseId:$courseId"
                )
                // serialize Firebase course loading across downloads
                val (sets: Set<RelationalItem>, maps: MutableMap<String, RelationalItem>) = mutex.withLock {
                    firebaseManager.run {
                        setCourseId(courseId)
                        awaitCourseSync(courseId)
                    }
                    fDataFetcher.loadMaterials(
                        firebaseDataManager = firebaseManager,
                        courseId,
                        converter,
                        statusResolver,
                        zoneUtc
                    )
                }

                LogDispatcher.debug(
                    tag = "DownloadFeature",
                    message = "Firebase Downloaded($courseId) in ${System.currentTimeMillis() - startTime} milliseconds"
                )

                // grab all the courseAPIs in parallel
                LogDispatcher.debug(
                    tag = "DownloadFeature",
                    message = "Start getCourses($courseId)"
                )
                // The three API calls run as concurrent children; awaitAll rethrows the first
                // failure, which fails the whole download and reaches the error handler.
                listOf(
                    async {
                        coursePropertiesApiService.fetch(
                            courseId = courseId
                        )
                    },
                    async {
                        courseSubscriptionApiService.fetch(
                            courseId = courseId
                        )
                    },
                    async {
                        courseApiService.fetch(
                            courseId = courseId
                        )
                    }
                ).awaitAll()

                // fetch content for the sets and maps in parallel
                listOf(
                    async { contentService.fetchSets(courseId, sets) },
                    async { contentService.fetchMaps(courseId, maps) }
                ).awaitAll()

                val pagesDownloaded = AtomicInteger(0)
                LogDispatcher.debug(
                    tag = "DownloadFeature",
                    message = "Start getContent:$courseId"
                )

                // fetch pages in parallel
                val pages: List<RelationalItem> = sets.filter {
                    it.getItemId() in maps &&
                        it.getType() ==
                        ContentItemType.PAGE
                }
                pages
                    .map { page ->
                        async {
                            contentService.fetchPage(
                                courseId = courseId,
                                item = page,
                                content = pages
                            )
                            // Integer percentage of completed pages: with 8 pages the third to
                            // finish gives 3 * 100 / 8 = 37. With no pages no async runs, so there
                            // is no division by zero.
                            val progress = CourseProgress(pagesDownloaded.incrementAndGet() * 100 / pages.size)
                            while (true) {
                                val current = downloadingState.value
                                // The map is keyed by CourseData, so adding the pair replaces this
                                // course's previous progress value.
                                if (downloadingState.compareAndSet(current, current + (courseData to progress))) break
                            }
                        }
                    }.awaitAll()

                // Get the downloaded model; the root folder's hash serves as its etag
                val rootFolder: RelationalItem? = sets.firstOrNull {
                    // The root folder is recognised by empty id, parent id and title and no
                    // parent; if none matches, the etag is left empty.
                    it.getType() == ContentItemType.FOLDER &&
                        it.getItemId() == "" &&
                        it.getParentId() == "" &&
                        it.getTitle() == "" &&
                        it.getParent() == null
                }
                val etag: String = rootFolder?.getHash() ?: ""
                // Stores the downloaded model under the course's "downloaded" key; the lambda
                // builds the model that is cached.
                apiWrapper.fetchOrCache(
                    downloadedPath(courseId),
                    { DownloadedCourseModel(courseId, courseData, etag) },
                    DownloadedCourseModel::class.java
                )
                // Refreshes the list of downloaded ids from the cache so it includes the course
                // just stored.
                downloadItems.value = apiWrapper.getDownloadedIds()
                val timeTotal: Long = System.currentTimeMillis() - startTime
                LogDispatcher.debug(
                    tag = "DownloadFeature",
                    message = "Downloaded($courseId) in $timeTotal milliseconds"
                )
                // instrument download time
                metricManager.metrics.track(courseId, (timeTotal / 1000).toString())
                // Progress is cleared before the completion event is emitted.
                downloadingState.removeCourseProgress(courseId)
                // indicate success
                onDownloadComplete.emit(courseData)
                // remove the job from the map so the course can be downloaded again
                while (true) {
                    val current = downloadJobs.value
                    if (downloadJobs.compareAndSet(current, current - courseId)) break
                }
            } catch (e: DownloadCancelledException) {
                // only a stop (cancelDownload): a failure's own cancellation of this job is reported once, by the handler
                LogDispatcher.warn(
                    tag = "DownloadFeature",
                    message = "Download cancelled for courseId: $courseId"
                )
                // download cancelled, report it
                onDownloadError(e, courseData)
            }
        }
    }

    // Shared cleanup path for failures and stops, called from the job's error handler, its
    // cancellation catch and startDownload.
    private fun onDownloadError(
        d: Throwable,
        courseData: CourseData
    ) {
        val courseId: String = courseData.courseId
        LogDispatcher.error(
            tag = "DownloadFeature",
            message = "Error during download: ${d.message}",
            exception = d
        )
        // Runs in a fresh scope rather than the download's own, because the handler has already
        // cancelled that download's supervisor job.
        CoroutineScope(dispatcher).launch {
            apiWrapper.cancelDownload(courseId)
            downloadingState.removeCourseProgress(courseId)
            while (true) {
                val current = downloadJobs.value
                if (downloadJobs.compareAndSet(current, current - courseId)) break
            }
            // cancelled downloads and missing files are not reported to the user
            when (d) {
                is DownloadCancelledException, is FileNotFoundException -> {
                    metricManager.metrics.aborted(courseId = courseId)
                    return@launch
                }
            }
            downloadError.emit(courseData)
            metricManager.metrics.error(courseId = courseId, throwable = d)
            metricManager.report(DownloadFailedEvent(d))
        }
    }

    private fun startForegroundService() {
        val intent = Intent(context, DownloadForegroundService::class.java)
        // Uses Context.startForegroundService, so the service is expected to move itself to the
        // foreground.
        context.startForegroundService(intent)
    }

    private fun cancelDownload(courseId: String) {
        val job: Job? = downloadJobs.value[courseId]
        if (job != null) {
            LogDispatcher.debug(
                tag = "DownloadFeature",
                message = "Stopping download for courseId: $courseId"
            )
            // The cancellation cause is a DownloadCancelledException, so the job's catch block
            // treats this as a user stop rather than a failure.
            job.cancel(DownloadCancelledException())
            // The entry is removed at once, without waiting for the job to finish unwinding, so
            // the same course can be downloaded again right away.
            while (true) {
                val current = downloadJobs.value
                if (downloadJobs.compareAndSet(current, current - courseId)) break
            }
        } else {
            LogDispatcher.debug(
                tag = "DownloadFeature",
                message = "No active download found for courseId: $courseId"
            )
        }
    }

    override suspend fun start() {
        // supervisorScope keeps one failing collector from cancelling the others; this call
        // suspends for as long as the collectors run.
        supervisorScope {
            launch { onDownloadSelected.collect { courseData -> startDownload(courseData) } } // download is hit
            launch { onDownloadCancel.collect { courseId -> cancelDownload(courseId) } } // cancel is hit
            launch {
                // Delete clears the course through apiWrapper and refreshes the downloaded ids; it
                // does not touch downloadJobs or downloadingState.
                onDownloadDelete.collect { courseId ->
                    apiWrapper.cancelDownload(courseId)
                    downloadItems.value = apiWrapper.getDownloadedIds()
                }
            } // delete is hit
            // Re-download uses the same path as a new download, so the in-progress check applies
            // to it too.
            launch { onReDownloadEText.collect { courseData -> startDownload(courseData) } } // re-download is hit
        }
    }
}
