package unnamed

import com.belrelor.android.app.course.tree.models.ContentItemType
import com.belrelor.android.app.module_items.models.ModuleItemStatus
import com.belrelor.android.app.module_items.models.ModuleItemType
import com.belrelor.android.app.module_status.models.ModuleItemStatusSource

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Stores a flow in memory of aggregated modules status. This term is usually referred to as MIS (Module Item Status)
 */
open class ModuleItemStatusStore(
    private val courseSessionManager: CourseSessionController,
    private val treeFlow: MutableStateFlow<CourseTree>,
    private val topHatTestStatusManager: Startable,
    private val misFirestoreStatusManager: ModuleItemStatusManager,
    private val statusScope: CoroutineScope,
    private val _statuses: StateFlow<Map<String, CourseDetails>>
) : ExpirationConfig, ModuleItemStatusRepository {

    /**
     * Only changed inside statusScope coroutines; add and remove take effect asynchronously.
     */
    private val listeners = mutableSetOf<ExpirationConfig.Listener>()

    private var collectJob: Job? = null

    override fun addListener(listener: ExpirationConfig.Listener) {
        // The listener is added later, so emissions dispatched before this coroutine runs may not
        // reach it.
        statusScope.launch {
            listeners.add(listener)
        }
    }

    override fun addListener(listener: ModuleItemListener) = addListener(listener as ExpirationConfig.Listener)

    override fun removeListener(listener: ModuleItemListener) = removeListener(listener as ExpirationConfig.Listener)

    override fun removeListener(listener: ExpirationConfig.Listener) {
        statusScope.launch {
            listeners.remove(listener)
        }
    }

    override fun getStatuses(): Map<String, CourseDetails> {
        // creates a copy of the map so the statuses aren't live
        return _statuses.value.toMutableMap()
    }

    open fun getItemStatus(id: String): CourseDetails {
        val statuses = _statuses.value
        // if theres an existing status for the itemId
        statuses[id]?.let {
            return it
        }

        val item = treeFlow.value?.findItem(id)
        // The fallback result uses lookupId, so for a linked exam or attendance item it carries
        // the linked id.
        var lookupId = id
        // If the item is an exam or attendance item and isCsmAttendance is set, we look up the status of its linked
        // item rather than the containing item
        if (courseSessionManager.isCsmAttendance() &&
            (item?.type == ContentItemType.EXAM || item?.type == ContentItemType.ATTENDANCE)
        ) {
            // item is non-null here because its type matched one of the two values.
            lookupId = item.linkedItemId
        }

        // if theres an existing status for the itemId after the lookup check above
        statuses[lookupId]?.let {
            return it
        }

        // Only a slide under a presentation, or any child of a page, copies its parent's status.
        // Other found nodes get INACTIVE with their own id. An unknown id gets UNSUPPORTED with an
        // empty title.
        return treeFlow.value?.let { tree ->
            // If we can't find the id, we search for its parent since this might be a
            // lecture slide
            tree.findNode(id)
        }?.let { node ->
            // node could perhaps be a slide
            val parent = node.parent
            if (parent != null) {
                if ((parent.item.type == ContentItemType.PRESENTATION && node.item.type == ContentItemType.SLIDE) || parent.item.type == ContentItemType.PAGE) {
                    // Retrieves the parent's status
                    statuses[parent.item.itemId]?.let { parentStatus ->
                        val item = node.item
                        // copies the parent status onto this item
                        return CourseDetails(
                            title = item.title,
                            type = ModuleItemType.fromContentItemType(item.type),
                            openStatus = parentStatus.status,
                            internalStatus = parentStatus.status,
                            id = item.itemId,
                            moduleTitle = parentStatus.moduleTitle,
                            courseTitle = parentStatus.courseTitle,
                            source = parentStatus.source
                        )
                    }
                }

            }
            val slideItem = node.item
            // default
            CourseDetails(
                slideItem.title,
                ModuleItemType.fromContentItemType(slideItem.type),
                ModuleItemStatus.INACTIVE,
                ModuleItemStatus.INACTIVE,
                slideItem.itemId,
                null,
                null,
                ModuleItemStatusSource.OTHER
            )
        } ?: CourseDetails(
            "",
            ModuleItemType.UNSUPPORTED,
            ModuleItemStatus.INACTIVE,
            ModuleItemStatus.INACTIVE,
            lookupId,
            null,
            null,
            ModuleItemStatusSource.OTHER
        )
    }

    open fun getStatusesFlow(): StateFlow<Map<String, CourseDetails>> {
        return _statuses
    }

    open fun start() {
        misFirestoreStatusManager.subscribe()
        topHatTestStatusManager.start()
        // Every emission of _statuses is forwarded to the current listeners.
        collectJob = statusScope.launch {
            _statuses.collect {
                notifyListeners(it)
            }
        }
    }

    open fun stop() {
        misFirestoreStatusManager.shutdown()
        topHatTestStatusManager.stop()
        collectJob?.cancel()
        collectJob = null
        statusScope.launch {
            listeners.clear()
        }
    }

    private fun notifyListeners(statuses: Map<String, CourseDetails>) {
        statusScope.launch {
            // A snapshot is iterated so listeners added or removed meanwhile do not affect this
            // pass.
            val listeners = HashSet(listeners)
            for (l in listeners) {
                l.onChanged(statuses, false)
            }
        }
    }
}
