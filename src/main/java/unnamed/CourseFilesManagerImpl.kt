/*
 * Loads course files on request and publishes progress as FileLoadState values in a state flow.
 * requestFile launches a coroutine in the course scope that emits Loading, waits for the
 * content-id map, and serves a cached file unless a refresh is forced. Otherwise feature flags
 * pick the route. With a content id, the slide index comes from the file repository and file
 * details come from the content service; without one, the file is fetched straight from the
 * repository. Files are cached by file id and slide indexes by content id, and both caches are
 * shared by all requests until clearCache empties them.
 */
package unnamed

import com.belrelor.android.app.repository.features.launchdarkly.FeatureFlags
import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Handles fetching of course files and presentations.
 */
class CourseFilesManagerImpl constructor(
    private val fetcher: CourseFileRepository,
    private val features: FeatureProvider,
    private val contentService: ContentService,
    private var contentIdStatefulMapFlow: MutableStateFlow<ContentIdState<ContentIdMap>>,
    private val courseCoroutineScope: CoroutineScope,
    private val ioDispatcher: CoroutineDispatcher,
    private val metricManager: MetricManager
) : CourseFilesManager {
    /**
     * Starts as a Loading built with no arguments, so collectors see loading before any request
     * runs.
     */
    private val mutableState = MutableStateFlow<FileLoadState>(FileLoadState.Loading())
    val state = mutableState.asStateFlow()

    /**
     * Keyed by file id, while slide indexes are keyed by content id, so a cached file finds its
     * index through the content id mapped at request time.
     */
    private val fileCache = mutableMapOf<String, CourseFile>()
    private val slideIndexCache = mutableMapOf<String, SlideIndex>()

    fun clearCache() {
        fileCache.clear()
        slideIndexCache.clear()
    }

    override fun requestFile(
        courseId: String,
        fileId: String,
        isForceRefresh: Boolean
    ) {
        courseCoroutineScope.launch {
            try {
                emitState(FileLoadState.Loading(fileId))
                // A missing map or id gives an empty content id, which skips both flag-gated
                // routes below and sends the request to the repository fetch.
                val map = contentIdStatefulMapFlow.awaitValue()
                val contentId = map?.get(fileId) ?: ""

                if (emitCachedIfPresent(fileId, contentId, isForceRefresh)) return@launch

                val isSlidesEnabled = features.isEnabled(FeatureFlags.csmPresentations)
                val isFilesEnabled = features.isEnabled(FeatureFlags.csmFiles)

                // Fetched before the file so resolveFile can include it in its error reports, and
                // cached for later cache hits in emitCachedIfPresent.
                val index = if (isSlidesEnabled && contentId.isNotEmpty()) {
                    fetchSlideIndex(courseId, contentId).also {
                        slideIndexCache[contentId] = it
                    }
                } else null

                val file = if (isFilesEnabled && contentId.isNotEmpty()) {
                    resolveFile(
                        courseId = courseId,
                        contentId = contentId,
                        fileId = fileId,
                        slideIndex = index
                    )
                } else {
                    withContext(ioDispatcher) {
                        fetcher.fetchCourseFile(courseId, fileId)
                    }
                }

                // A null result leaves the cache untouched, so the Success below then carries an
                // earlier cached file for this id, or null if there is none.
                file?.let { fileCache[fileId] = it }
                emitState(FileLoadState.Success(fileId, fileCache[fileId], index))

            } catch (exception: CancellationException) {
                // Rethrown so that cancelling the scope stops the coroutine instead of being
                // reported as a load error.
                throw exception
            } catch (exception: IOException) {
                emitState(FileLoadState.Error(fileId, exception))
            } catch (exception: Exception) {
                // Other failures are wrapped, so Error always holds an IOException.
                emitState(FileLoadState.Error(fileId, IOException(exception)))
            }
        }
    }

    fun getCachedFile(fileId: String): CourseFile? = fileCache[fileId]
    /**
     * toMap builds a new map, so later requests don't change a snapshot already handed out.
     */
    fun snapshotCache(): Map<String, CourseFile> = fileCache.toMap()

    override fun state() = state

    override fun cache() = snapshotCache()

    private suspend fun fetchSlideIndex(courseId: String, contentId: String): SlideIndex =
        withContext(ioDispatcher) {
            fetcher.fetchPresentationContent(courseId, contentId)
        }

    private suspend fun resolveFile(
        courseId: String,
        contentId: String,
        fileId: String,
        slideIndex: SlideIndex?
    ): CourseFile? {
        val source = contentService.fetchContent(courseId, contentId)
        val node = source.node
        val event = node.event
        // A missing downloadable flag on EmptyNodeContent becomes false. Any other event type is
        // recorded as unsupported and yields a null url, so it ends at the empty-url check below.
        val (name, url, downloadable) = when (event) {
            is ContentResponse.Event.PlainNodeContent -> Triple(event.name, event.url, event.downloadable)
            is ContentResponse.Event.EmptyNodeContent -> Triple(event.name, event.url, event.downloadable ?: false)
            else -> {
                metricManager.recordError(
                    exception = UnsupportedFileTypeException(
                        message = "Unsupported file type: ${event.javaClass.simpleName}, courseId: $courseId, contentId: $contentId, fileId: $fileId, slideIndex: $slideIndex "
                    )
                )
                Triple(null, null, false)
            }
        }
        if (url.isNullOrEmpty()) {
            metricManager.recordError(
                exception = EmptyUrlException(
                    message = "Empty url: $url, file type: ${event.javaClass.simpleName} courseId: $courseId, contentId: $contentId, fileId: $fileId, slideIndex: $slideIndex "
                )
            )
            return null
        }
        // Page count is set to -1, and the slide position falls back to -1 without an index. The
        // result is cached here as well as in requestFile.
        return CourseFile(
            fileId = fileId,
            name = name ?: "",
            url = url,
            extension = url.substringAfterLast('.', ""),
            isDownloadable = downloadable,
            pageCount = -1,
            slideIndex = slideIndex?.index ?: -1,
            isAnnotatable = false,
            sourceId = node.id
        ).also { fileCache[fileId] = it }
    }

    /**
     * Returns true once it has emitted, which tells requestFile to stop. The slide index is null
     * if none was cached for this content id.
     */
    private fun emitCachedIfPresent(fileId: String, contentId: String, isForceRefresh: Boolean): Boolean {
        val cached = fileCache[fileId]
        if (cached != null && !isForceRefresh) {
            emitState(FileLoadState.Success(fileId, cached, slideIndexCache[contentId]))
            return true
        }
        return false
    }

    private fun emitState(result: FileLoadState) {
        mutableState.value = result
    }
}
