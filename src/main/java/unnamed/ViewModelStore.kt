/*
 * Holds view models by string key and calls c() on each one it drops, whether a put replaces it or
 * clear removes it. keys() returns a copy of the key set.
 */
package unnamed

import androidx.lifecycle.ViewModel

open class ViewModelStore {
    private val viewModels = mutableMapOf<String, ViewModel>()

    fun clear() {
        for (vm in viewModels.values) {
            vm.c()
        }
        viewModels.clear()
    }

    fun get(key: String): ViewModel? {
        return viewModels[key]
    }

    fun keys(): Set<String> {
        return HashSet(viewModels.keys)
    }

    fun put(key: String, viewModel: ViewModel) {
        val old = viewModels.put(key, viewModel)
        old?.c()
    }
}
