/*
 * Filters a module state flow down to states whose item maps are non-empty. Null states, and
 * states with null or empty items, are dropped before reaching the downstream collector.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ModuleTreeMapFlow(private val source : Flow<ModuleItemState>) :
    Flow<ModuleItemState> {
    class NonEmptyMapCollector(private val collector : FlowCollector<ModuleItemState>) : FlowCollector<ModuleItemState?> {
        override suspend fun emit(value: ModuleItemState?) {
            if (value?.items?.isNotEmpty() == true) {
                collector.emit(value!!)
            }
        }
    }


    override suspend fun collect(collector: FlowCollector<ModuleItemState>) {
        source.collect(NonEmptyMapCollector(collector))
    }
}
