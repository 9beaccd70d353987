/*
 * Keeps four layers of course-detail maps keyed by string and merges them into one shared
 * StateFlow, while also handing out fresh state flows and retyping features for callers. The
 * private base layer is reachable only through the repository built in
 * createStatusGroupsRepository. Each call to combineAllStates starts a new eager collection in
 * scope.
 */
package unnamed

import com.belrelor.android.app.module_items.models.ModuleItemStatus
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

class CombinedStatesStore {
    private val baseStates = MutableStateFlow<Map<String, CourseDetails>>(emptyMap())
    val pendingStates = MutableStateFlow<Map<String, CourseDetails>>(emptyMap())
    /**
     * Collectors see a change only when a new map is assigned to value, because setting the same
     * instance again compares equal and does not emit.
     */
    val cachedStates = MutableStateFlow<MutableMap<String, CourseDetails>>(mutableMapOf())
    val loadedStates = MutableStateFlow<MutableMap<String, CourseDetails>>(mutableMapOf())


    /**
     * Coroutine scope in which the combined states are shared.
     */
    val scope = CoroutineScope(Oo0.c())

    /**
     * Scheduled executor backed by a single thread.
     */
    val scheduler: ScheduledExecutorService = Executors.newScheduledThreadPool(1)

    private val selectedItem = MutableStateFlow(CourseDetails())


    fun createSelectedState(): MutableStateFlow<ClassItemsError?> = MutableStateFlow(null)

    fun wrapFeature(feature: TreeStatusSyncer): SuspendingStartable {
        return feature
    }

    fun wrapVisibilityFeature(feature: ClassItemsMissingMonitor): SuspendingStartable {
        return feature
    }

    /**
     * Merges all state maps; entries of later maps override those of earlier ones.
     */
    fun combineAllStates(): StateFlow<Map<String, CourseDetails>> {
        // Map plus lets the right side win, so loaded overrides cached, base and pending: with "a"
        // in pending and loaded, the result holds loaded's entry. The initial value merges the
        // current maps, so readers see merged data before the first emission.
        return combine(
            pendingStates,
            baseStates,
            cachedStates,
            loadedStates
        ) { pending, base, cached, loaded -> pending + base + cached + loaded }
            .stateIn(
                scope,
                SharingStarted.Eagerly,
                pendingStates.value + baseStates.value + cachedStates.value + loadedStates.value
            )
    }

    /**
     * The same flow is returned upcast, so whoever holds the mutable reference can still write.
     */
    fun asReadOnlyBadgeState(practiceTabBadge: MutableStateFlow<Boolean>): StateFlow<Boolean> {
        return practiceTabBadge
    }

    fun createBadgeState() = MutableStateFlow(false)
    fun createOptionalString(): MutableStateFlow<String?> = MutableStateFlow(null)

    fun createStatusGroupsRepository(statusGroupsManager: StatusGroupsManager): Startable {
        // Shares the private baseStates flow with the repository.
        return StatusGroupsRepository(statusGroupsManager, baseStates)
    }
    fun createMapState() = MutableStateFlow<Map<String, PresentedClassroomItem>>(emptyMap())


    fun createStatusState() = MutableStateFlow<Map<String, ModuleItemStatus>>(mutableMapOf())
    fun createListState() = MutableStateFlow<List<String>>(emptyList())
    fun createLoadingStateMap() = MutableStateFlow<Map<String, StatusChange>>(mutableMapOf())

    fun wrapSectionFeature(feature: ClassItemsPresenter): SuspendingStartable {
        return feature
    }
}
