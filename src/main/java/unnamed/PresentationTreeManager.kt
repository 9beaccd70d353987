/*
 * Caches each presentation as a two-level tree (a presentation root with one leaf per slide) and
 * keeps its filtered slide list, loading both for the active course through either a coroutine
 * fetch or an Rx search, chosen by a feature flag. loadPresentation is the entry point: it skips
 * duplicate or unneeded loads, clears the cached node, marks the per-presentation state flow
 * Loading and starts the fetch. Results go to handleSlides or handleError. handleSlides publishes
 * the tree into the shared presentationsFlow, rebuilds the slide index and notifies listeners on
 * the UI scheduler. start and stop register and unregister a Houdini order-update listener that
 * force-reloads the affected presentation.
 */
package unnamed

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.belrelor.android.app.course.tree.models.ContentItemType
import com.belrelor.android.app.houdini.model.json.HoudiniEvent
import com.belrelor.android.app.houdini.model.json.HoudiniEventType
import com.belrelor.android.app.houdini.model.json.HoudiniPresentationOrderUpdate
import com.belrelor.android.app.repository.features.launchdarkly.FeatureFlags
import io.reactivex.Scheduler
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.ArrayList
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap

/**
 * Loads and caches a tree of Presentation -> KeyFrame data.
 *
 * It contains a cached version of the full presentation including slides and their metadata.
 * The tree can only be loaded when an active course session is available.
 */
class PresentationTreeManager constructor(
    private val houdiniManager: HoudiniManager,
    private val fetcher: SearchRepository,
    private val fetchPresentation: FetchPresentation,
    private val crashlytics: FirebaseCrashlytics,
    private val uiScheduler: Scheduler,
    private val courseSessionManager: CourseSessionController,
    private val presentationsFlow: MutableStateFlow<Map<String, CourseTreeNode>>,
    private val feature: FeatureFlagProvider,
    private val ioDispatcher: CoroutineDispatcher,
    private val uiDispatcher: CoroutineDispatcher
) {

    companion object {

        // Keeps only slides that have a thumbnail or at least one attachment.
        private fun filterKeySlides(keySlides: List<SearchResult>): List<SearchResult> {
            // A slide is dropped only when its thumbnailUrl is empty and its attachments are null
            // or empty. For example, a thumbnailUrl of "" with null attachments is removed.
            return keySlides.filter { keySlide ->
                keySlide.thumbnailUrl.isNotEmpty() || !keySlide.attachments.isNullOrEmpty()
            }
                .toList()
        }

        // Modules of type FILES are treated as slides.
        private fun toContentItemType(moduleTypeString: String): ContentItemType {
            // Any other type returned by fromServerName passes through unchanged.
            val contentFileType = ContentItemType.fromServerName(moduleTypeString)
            return if (contentFileType == ContentItemType.FILES)
                ContentItemType.SLIDE
            else
                contentFileType
        }

        /**
         * @param rawKeySlides the slides to build the tree from
         * @return a root Presentation node containing information about the presentation and references to slides
         */
        private fun buildTree(
            rawKeySlides: List<SearchResult>
        ): CourseTreeNode? {
            // Sorts the slides by position, groups them by presentationId and builds one root per
            // group. blockingFirst(null) returns only the root from the first group list to
            // arrive, or null when rawKeySlides is empty.
            return Observable.fromIterable(rawKeySlides)
                .sorted { slide, other -> slide.position.compareTo(other.position) } // sort by position
                .groupBy { keySlide: SearchResult -> keySlide.presentationId } // Group by presentationId
                .flatMap { groupedObservable ->
                    groupedObservable
                        .toList().toObservable()
                }
                .map { slidesByPresentation: List<SearchResult> ->
                    val nodes = arrayListOf<CourseTreeNode>()
                    // A group from groupBy holds at least one slide, so the root id comes from its
                    // first slide.
                    val keySlidePresentationId =
                        if (slidesByPresentation.size > 0) slidesByPresentation[0].presentationId.toString() else ""
                    val rootContentItem = ContentItem(
                        ContentItemType.PRESENTATION,
                        keySlidePresentationId,
                        keySlidePresentationId,
                        keySlidePresentationId,
                        "",
                        null,
                        null,
                        null,
                        null,
                        "",
                        null
                    )

                    // The root shares the nodes list, so leaves added below become its children.
                    val root = CourseTreeNode(
                        null,
                        nodes,
                        rootContentItem
                    )

                    // Counts FILES slides only. The current count goes into every slide's content
                    // item, so a non-FILES slide carries the number of FILES slides before it. For
                    // example, the types FILES, OTHER, FILES yield "Slide 1", the original title,
                    // "Slide 2" and counters 1, 1, 2.
                    var n_adhoc = 0
                    for (keySlide in slidesByPresentation) {
                        // Starts as the slide title and is passed into the leaf's content item.
                        var imageUrl = keySlide.title
                        val type = keySlide.moduleType
                        val key = keySlide.itemId
                        if (type == ContentItemType.FILES.getServerName()) {
                            n_adhoc++
                            // Slides of type FILES get a generic numbered name.
                            imageUrl = "Slide $n_adhoc"
                        }
                        // The item id string fills all three id arguments of the leaf's content
                        // item.
                        val slideId = key.toString()
                        val contentItem = ContentItem(
                            toContentItemType(type),
                            slideId,
                            slideId,
                            slideId,
                            imageUrl,
                            null,
                            null,
                            n_adhoc,
                            null,
                            "",
                            null
                        )
                        // Each leaf points back to the root and has an empty child list, so the
                        // tree never goes deeper than two levels.
                        val leaf = CourseTreeNode(
                            root,
                            ArrayList(),
                            contentItem
                        )
                        nodes.add(leaf)
                    }
                    root
                }
                .blockingFirst(null)
        }
    }

    /**
     * Runs the flag-enabled fetch off the UI thread. Its results are moved to uiDispatcher before
     * they are handled.
     */
    private val scope = CoroutineScope(ioDispatcher)

    /**
     * Guarded by lock. Each notify method copies it under the lock before delivering.
     */
    private val listeners = HashSet<PresentationListener>()

    private val lock = Any()

    /**
     * Holds the filtered slides per presentation. handleSlides compares new slides with these to
     * decide whether to notify.
     */
    private val slidesByPresentation =
        LinkedHashMap<String, List<SearchResult>>()

    /**
     * Maps slide content ids to leaf nodes across all cached presentations. It is rebuilt after
     * each tree change.
     */
    private var nodesById = HashMap<String, CourseTreeNode>()

    /**
     * Holds the load state per presentation. A flow is created on that presentation's first load,
     * and getSlideIndex waits on it.
     */
    private val presentationFlows = HashMap<String, MutableStateFlow<ContentIdState<List<SearchResult>>>>()

    /**
     * Flag value recorded when the last load started with a course session. If the flag later
     * differs, a cached presentation is reloaded.
     */
    private var csmPresentationsEnabled =
        feature.isEnabled(FeatureFlags.csmPresentations)

    /**
     * An order update force-reloads its presentation. Events with no payload or no presentationId
     * are ignored.
     */
    private val houdiniListener: HoudiniEventListener<out HoudiniEvent> =
        HoudiniEventListener<HoudiniPresentationOrderUpdate> { event ->
            event.payload?.presentationId?.let { presentationId ->
                loadPresentation(presentationId, true)
            }
        }

    /**
     * Rx subscriptions for loads in flight, keyed by presentation id. Only the search path
     * registers here.
     */
    private val loadJobs = HashMap<String, Disposable>()

    /**
     * Marks the flow Failure, reports every error except NoNetworkException to Crashlytics wrapped
     * in PresentationFetchException, then notifies listeners. A null id skips the flow update.
     */
    private fun handleError(
        e: Throwable,
        presentationId: String?
    ) {
        presentationId?.let { id ->
            presentationFlows[id]?.value =
                ContentIdState.Failure(e)
        }
        if (e !is NoNetworkException) {
            crashlytics.recordException(
                PresentationFetchException(
                    e
                )
            )
        }
        notifyError(e)
    }

    private fun handleSlides(
        rawSlides: List<SearchResult>,
        presentationId: String,
        isForceRefresh: Boolean
    ) {
        // The slide list is filtered, but buildTree below gets the unfiltered rawSlides, so the
        // tree can hold leaves for slides missing from this list.
        val slides = filterKeySlides(rawSlides)

        val root = buildTree(rawSlides)
        // Requires a non-null root. Because loadPresentation removes the cached node before
        // fetching, the comparison is usually against a missing entry, so any non-null root counts
        // as a change.
        val presentationChanged =
            root != null && (isForceRefresh || root != getPresentations()[presentationId])
        // Uses list equality against the cached filtered list.
        val slidesChanged = isForceRefresh ||
            slides != slidesByPresentation[presentationId]

        if (presentationChanged) {
            putNode(presentationId, root)
            rebuildNodeIndex()
            notifyPresentations(getPresentations())
        }

        if (slidesChanged) {
            slidesByPresentation[presentationId] = slides
            notifySlides(presentationId, slides)
        }
        // Success is set even when nothing changed, which lets getSlideIndex stop waiting.
        presentationFlows[presentationId]?.value = ContentIdState.Success(slides)
    }

    /**
     * Copies the map and assigns a new one, so the published map is never mutated and flow
     * collectors see a new value.
     */
    private fun removeNode(presentationId: String) {
        val map = HashMap(getPresentations())
        map.remove(presentationId)
        presentationsFlow.value = map
    }

    private fun putNode(
        presentationId: String,
        node: CourseTreeNode?
    ) {
        val map = HashMap(getPresentations())
        // Safe only because handleSlides calls this when root is non-null.
        map[presentationId] = node!!
        presentationsFlow.value = map
    }

    /**
     * Indexes only the direct children of each root, by contentItem.id, then swaps the result into
     * nodesById.
     */
    private fun rebuildNodeIndex() {
        val updatedNodeIndex = HashMap<String, CourseTreeNode>()
        getPresentations().values.forEach { presentation ->
            for (item in presentation.children) {
                updatedNodeIndex[item.contentItem.id] = item
            }
        }
        nodesById.clear()
        nodesById.putAll(updatedNodeIndex)
    }

    /**
     * Takes a snapshot of the listeners under the lock and delivers on uiScheduler, so a listener
     * added after the snapshot misses this error.
     */
    private fun notifyError(throwable: Throwable) {
        val ref = HashSet<PresentationListener>()
        synchronized(lock) {
            ref.addAll(listeners)
        }
        uiScheduler.scheduleDirect(Runnable {
            ref.forEach { listener ->
                listener.onError(throwable)
            }
        })
    }

    private fun notifySlides(
        presentationId: String,
        imageUrls: List<SearchResult>
    ) {
        // A copy, so later changes to the caller's list do not reach listeners.
        val slideImages = ArrayList(imageUrls)
        val ref = HashSet<PresentationListener>()
        synchronized(lock) {
            ref.addAll(listeners)
        }
        uiScheduler.scheduleDirect(Runnable {
            ref.forEach { listener ->
                // a listener removed before the delivery (its screen stopped) is not told
                if (synchronized(lock) { listener in listeners }) listener.onSlidesLoaded(presentationId, slideImages)
            }
        })
    }

    private fun notifyPresentations(
        presentations: Map<String, CourseTreeNode>
    ) {
        // A read-only view of the map it was given. Published maps are replaced rather than
        // mutated, so the view does not change after delivery.
        val immutable: Map<String, CourseTreeNode>? =
            Collections.unmodifiableMap(presentations)
        val ref = HashSet<PresentationListener>()
        synchronized(lock) {
            ref.addAll(listeners)
        }
        uiScheduler.scheduleDirect(Runnable {
            ref.forEach { it.onPresentationUpdated(immutable!!) }
        })
    }

    fun removeListener(listener: PresentationListener) {
        synchronized(lock) { listeners.remove(listener) }
    }

    fun addListener(listener: PresentationListener) {
        synchronized(lock) { listeners.add(listener) }
    }

    /**
     * Registers for order updates, then disposes any Rx loads still in flight. Disposed entries
     * stay in loadJobs, but the isDisposed check in loadPresentation lets new loads start.
     */
    fun start() {
        houdiniManager.addListener(
            HoudiniEventType.PRESENTATION_ORDER_UPDATE,
            houdiniListener as HoudiniEventListener<HoudiniEvent>
        )

        for (disposable in loadJobs.values) {
            DisposableUtils.dispose(disposable)
        }
    }

    fun loadPresentation(
        presentationId: String,
        force: Boolean
    ) {
        // Returns early while a search subscription for this id is still active.
        val activeJob = loadJobs[presentationId]
        if (activeJob != null && !activeJob.isDisposed()) {
            return
        }

        // For example, a cached presentation with force=false and an unchanged flag returns here.
        // A flag change from false to true reloads it.
        val loaded = getPresentations()[presentationId] != null

        val csmPresentations = feature.isEnabled(
            FeatureFlags.csmPresentations
        )
        val csmPresentationsUpdated =
            csmPresentationsEnabled != csmPresentations
        if (loaded &&
            !force &&
            !csmPresentationsUpdated
        ) {
            return
        }

        // Reuses an existing flow and resets it to Loading, so waiters in getSlideIndex suspend
        // until this load settles.
        val presentationFlow = presentationFlows.getOrPut(presentationId) {
            MutableStateFlow(ContentIdState.Loading)
        }
        presentationFlow.value = ContentIdState.Loading

        // getNode and getPresentations lack this presentation until the load succeeds.
        removeNode(presentationId)
        nodesById.remove(presentationId)

        val disposableObserver =
            object : ResultObserver<List<SearchResult>>() {
                override fun onSuccess(rawSlides: List<SearchResult>) {
                    // Clears its own entry before handling, so a reload can start right away.
                    DisposableUtils.dispose(loadJobs.remove(presentationId))
                    handleSlides(
                        rawSlides,
                        presentationId,
                        force
                    )
                }

                override fun onError(e: Throwable) {
                    DisposableUtils.dispose(loadJobs.remove(presentationId))
                    handleError(e, presentationId)
                }

                // Stores this subscription so later calls see an active load, disposing any
                // earlier one first.
                override fun onSubscribe(d: Disposable) {
                    DisposableUtils.dispose(loadJobs.remove(presentationId))
                    loadJobs[presentationId] = d
                }
            }

        // With no course session nothing is fetched: the flow stays Loading, the node stays
        // removed and the stored flag value is not updated.
        val courseId: String? = courseSessionManager.currentCourseId()
        if (courseId != null) {
            csmPresentationsEnabled = csmPresentations
            if (csmPresentations) {
                // Only Success and Failure are handled. Any other state leaves the flow at
                // Loading.
                scope.launch {
                    val state = fetchPresentation.fetch(presentationId)
                    withContext(uiDispatcher) {
                        when (state) {
                            is ContentIdState.Success -> {
                                handleSlides(
                                    state.value,
                                    presentationId,
                                    force
                                )
                            }
                            is ContentIdState.Failure -> {
                                handleError(state.error, presentationId)
                            }
                            else -> {}
                        }
                    }
                }
            } else {
                // singleOrError sends an error to onError unless the search emits exactly one
                // list.
                val single =
                    fetcher.search(courseId, presentationId).singleOrError()
                single.observeOn(uiScheduler).subscribe(disposableObserver)
            }
        }
    }

    /**
     * Looks in the cached filtered list first. If the slide is missing, it force-reloads and waits
     * for the new result.
     */
    suspend fun getSlideIndex(presentationId: String, slideContentId: String?): Int {
        val cachedIndex = getSlides(presentationId)?.indexOfFirst { it.contentId == slideContentId } ?: -1
        if (cachedIndex >= 0) return cachedIndex

        // The reload is forced, so it runs even when a cached list exists but lacks the slide.
        loadPresentation(presentationId, true)

        // Returns 0 when no flow exists, no course session is active or the load fails. Otherwise
        // it is the index in the loaded list, or -1 if the slide is absent.
        val flow = presentationFlows[presentationId] ?: return 0
        // Returning here avoids waiting on a flow that a load without a course session leaves at
        // Loading.
        if (courseSessionManager.currentCourseId() == null) return 0
        // Suspends until the flow reaches Success or Failure.
        val loadedState = flow.first { it !is ContentIdState.Loading }
        return when (val state = (loadedState as? ContentIdState.Success)?.value) {
            null -> 0
            else -> {
                state.indexOfFirst { it.contentId == slideContentId }
            }
        }
    }

    /**
     * Returns the filtered list, or null before the first successful load.
     */
    fun getSlides(presentationId: String): List<SearchResult>? = slidesByPresentation[presentationId]
    /**
     * Looks up by presentation id in the published map of roots.
     */
    fun getNode(parentId: String): CourseTreeNode? =
        getPresentations()[parentId]

    fun getPresentations(): Map<String, CourseTreeNode> =
        presentationsFlow.value

    /**
     * Only unregisters the Houdini listener. Loads already running still complete and notify
     * listeners.
     */
    fun stop() {
        houdiniManager.removeListener(
            HoudiniEventType.PRESENTATION_ORDER_UPDATE,
            houdiniListener as HoudiniEventListener<HoudiniEvent>
        )
    }

    /**
     * A listener that propagates updates to the presentation tree.
     */
    interface PresentationListener {

        /**
         * When an error is encountered.
         */
        fun onError(throwable: Throwable)

        /**
         * On update, for a Presentation Node.
         */
        fun onPresentationUpdated(presentations: Map<String, CourseTreeNode>)

        /**
         * On update, for the list of slides of a presentation.
         */
        fun onSlidesLoaded(
            presentationId: String,
            slides: List<SearchResult>
        )
    }
}
