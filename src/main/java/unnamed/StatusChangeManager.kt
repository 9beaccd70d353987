/*
 * Diffs each status map from statusFlow against the previous one and publishes a StatusChange per
 * added, altered or removed id. Collection starts in init, and only that collector writes
 * currentStatuses.
 */
package unnamed

import com.belrelor.android.app.module_items.models.ModuleItemStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

open class StatusChangeManager(
    private val statusFlow: StateFlow<Map<String, CourseDetails>>,
    private val coroutineContext: CoroutineContext,
    private val _statusChanges: MutableStateFlow<Map<String, StatusChange>>
) {

    private var scope = CoroutineScope(coroutineContext)

    private var currentStatuses: Map<String, CourseDetails> = mapOf()

    init {
        scope.launch {
            statusFlow.collect {
                diffStatuses(it)
            }
        }
    }

    private fun diffStatuses(curMap: Map<String, CourseDetails>) {
        val statusChanges = mutableMapOf<String, StatusChange>()

        // A new id is compared with an INACTIVE copy of itself, so it counts as changed unless
        // both its statuses are already INACTIVE.
        curMap.forEach { (k, v) ->
            val prevDetail = currentStatuses[k] ?: v.copy(
                status = ModuleItemStatus.INACTIVE,
                previousStatus = ModuleItemStatus.INACTIVE
            )

            if (prevDetail != v) {
                statusChanges[k] = StatusChange(prevDetail, v)
            }
        }

        // A removed id yields old entry to INACTIVE copy; ids present in both maps just rewrite
        // the same change.
        currentStatuses.forEach { (k, v) ->
            val newDetail = curMap[k] ?: v.copy(
                status = ModuleItemStatus.INACTIVE,
                previousStatus = ModuleItemStatus.INACTIVE
            )

            if (newDetail != v) {
                statusChanges[k] = StatusChange(v, newDetail)
            }
        }

        currentStatuses = curMap
        // The map is replaced whole, so a pass with no differences publishes an empty map, and
        // StateFlow skips it if the last one was also empty.
        _statusChanges.value = statusChanges
    }
}
