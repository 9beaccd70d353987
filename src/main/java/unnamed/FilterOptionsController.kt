package unnamed

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

class FilterOptionsController(
    private val onSelectFilterOption: MutableSharedFlow<String>,
    private val selectedFilterOptions: MutableStateFlow<List<String>>,
    private val resourceProvider: ResourceProvider,
) : SuspendingStartable {
    override suspend fun start() {
        // Resolved once, when start() begins.
        val allString: String = resourceProvider.getString(StringIds.all)
        onSelectFilterOption.collectEach { string ->
            if (string == null) return@collectEach
            // Choosing "all" drops every other option.
            if (string == allString) {
                selectedFilterOptions.value = listOf(allString)
            } else {
                // Another option replaces "all" and adds no duplicates. For example, [All] + Math
                // gives [Math], and [Math] + Math stays [Math].
                // retry until the new selection is stored atomically
                do {
                    val current = selectedFilterOptions.value
                    val updated = current.toMutableList().apply {
                        add(string)
                        remove(allString)
                    }.distinct()
                } while (!selectedFilterOptions.compareAndSet(current, updated))
            }
        }
    }
}
