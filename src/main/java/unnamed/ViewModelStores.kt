/*
 * A ViewModel that keeps ViewModelStores by string key, in insertion order.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore

/**
 * Keeps [ViewModelStore]s by key.
 */
class ViewModelStores : ViewModel() {
    private val stores: MutableMap<String, ViewModelStore> = LinkedHashMap()

    /**
     * Returns the live backing map behind a read-only type, not a copy.
     */
    fun getStores(): Map<String, ViewModelStore> {
        return stores
    }
}
