/*
 * Removes each requested option from the selected filter list and falls back to the localized
 * "all" option when nothing remains selected.
 */
package unnamed

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update

class FilterOptionRemover(
    private val onRemoveFilterOption : MutableSharedFlow<String>,
    private val selectedFilterOptions : MutableValue<List<String>>,
    private val  resourceProvider: ResourceProvider
) : SuspendingStartable{
    override suspend fun start() {
        val all = resourceProvider.getString(R.string.all)

        onRemoveFilterOption.collectLatest {
            if (it != null) {
                val previouslySelected = selectedFilterOptions.value.toMutableList()
                // A request to remove "all" changes nothing, but the empty check below still runs;
                // for example, selected [A] with A removed becomes [] and then [all].
                if (it != all) {
                    previouslySelected.remove(it)
                    selectedFilterOptions.update { previouslySelected }
                }
                if (previouslySelected.isEmpty()) {
                    selectedFilterOptions.update { listOf(all) }
                }
            }

        }
    }
}
