package unnamed

import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import java.time.ZonedDateTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Joins the course tree, the module item statuses, the answered items (those the server kept from
 * before, fetched on activation, and this run's) and the items' change times into one [ContentState],
 * rebuilt whenever any of them changes while active. Observers hear of each new state (and of source
 * errors) on [scheduler].
 */
open class ContentStateManager(
    private val treeFlow: MutableStateFlow<CourseTree?>,
    private val moduleItemStatusStore: ModuleItemStatusStore,
    private val answeredItemManager: AnsweredItemManager,
    private val courseSessionController: CourseSessionController,
    private val contentIdMap: MutableStateFlow<ContentIdMap>,
    private val scheduler: Scheduler,
    private val ioDispatcher: IoDispatcher,
    private val lastUpdated: MutableStateFlow<Map<String, ZonedDateTime>>,
    /** The items the student answered before (on the server): they seed [answeredItemManager] on activation. */
    private val resourceRepository: ResourceRepository,
) {
    /** Told of each new state, or of an error in the sources. */
    interface ContentStateObserver {
        fun onContentState(contentState: ContentState) = onContentChanged(contentState)

        /** The name the page's view model implements it by; onContentState hands on to it. */
        fun onContentChanged(contentState: ContentState) {}
        fun onError(throwable: Throwable)
    }

    private val state = MutableStateFlow<ContentState?>(null)
    private val observers = LinkedHashSet<ContentStateObserver>()
    private var scope: CoroutineScope? = null
    private var job: Job? = null
    private var answeredFetch: Disposable? = null

    /** The state now; null until the course tree has arrived. */
    fun getContentState(): ContentState? = state.value

    fun currentState(): ContentState? = state.value

    /** The state under the name the answers manager uses. */
    fun getModuleIndex(): ContentState? = state.value

    /** Every state from now on (null until the tree has arrived). */
    fun stateFlow(): StateFlow<ContentState?> = state.asStateFlow()

    /** The ids of the items answered, as they change. */
    fun targetsFlow(): Flow<Set<String>> = answeredItemManager.answeredItemIds()

    /** The ids of the items answered now. */
    fun getAnsweredIds(): Set<String> = answeredItemManager.answeredIds()

    fun addObserver(observer: ContentStateObserver) {
        synchronized(observers) { observers.add(observer) }
    }

    fun removeObserver(observer: ContentStateObserver) {
        synchronized(observers) { observers.remove(observer) }
    }

    fun addListener(observer: ContentStateObserver) = addObserver(observer)

    fun removeListener(observer: ContentStateObserver) = removeObserver(observer)

    /** Starts following the sources (once; later calls do nothing while active). */
    @Synchronized
    open fun activate() {
        if (job?.isActive == true) return
        answeredFetch?.dispose()
        answeredFetch = courseSessionController.getSessionId()?.let { courseId ->
            resourceRepository.observeRecord(courseId)
                .subscribe({ answered -> answered.contentIds.forEach(answeredItemManager::markAnswered) }, ::notifyError)
        }
        val newScope = CoroutineScope(SupervisorJob() + ioDispatcher)
        scope = newScope
        job = combine(
            treeFlow,
            moduleItemStatusStore.getStatusesFlow(),
            answeredItemManager.answeredItemIds(),
            lastUpdated,
        ) { tree, statuses, answered, updated ->
            tree?.let { ContentState(it, statuses, answered, updated) }
        }.onEach { newState ->
            if (newState != null) publish(newState)
        }.catch { error ->
            notifyError(error)
        }.launchIn(newScope)
    }

    /**
     * Ends the course's start-up: publishes the state built from the sources as they stand, so
     * observers added during start-up hear of it.
     */
    open fun deactivate() {
        refresh()
    }

    /** Rebuilds the state from the sources as they stand now and tells the observers. */
    open fun refresh() {
        val tree = treeFlow.value ?: return
        publish(
            ContentState(
                tree,
                moduleItemStatusStore.getStatuses(),
                answeredItemManager.answeredIds(),
                lastUpdated.value,
            )
        )
    }

    /** Stops following the sources and forgets the state (the course was closed). */
    @Synchronized
    open fun reset() {
        answeredFetch?.dispose()
        answeredFetch = null
        scope?.cancel()
        scope = null
        job = null
        state.value = null
    }

    private fun publish(newState: ContentState) {
        state.value = newState
        val snapshot = synchronized(observers) { observers.toList() }
        scheduler.scheduleDirect {
            snapshot.forEach { it.onContentState(newState) }
        }
    }

    private fun notifyError(error: Throwable) {
        val snapshot = synchronized(observers) { observers.toList() }
        scheduler.scheduleDirect {
            snapshot.forEach { it.onError(error) }
        }
    }
}
