/*
 * Adapts a module state flow into a flow of its item maps. A null state or null items becomes an
 * empty map, so downstream collectors receive a map for every upstream emission.
 */
package unnamed

import com.belrelor.android.app.module_item_manager.models.FullModuleItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ModuleItemMapFlow(private val source : Flow<ModuleItemState>) :
    Flow<Map<String, FullModuleItem>?> {

    class EmptyMapCollector(private val collector: FlowCollector<Map<String, FullModuleItem>>)
        : FlowCollector<ModuleItemState?> {
        override suspend fun emit(value: ModuleItemState?) {
            collector.emit(value?.items ?: emptyMap())
        }

    }

    override suspend fun collect(collector: FlowCollector<Map<String, FullModuleItem>?>) {
        source.collect(EmptyMapCollector(collector))
    }
}
