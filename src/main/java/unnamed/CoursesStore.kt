package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The lobby's list of one kind of item (the student's courses, or their textbooks): null until
 * the first load, then the loaded list; [save] marks the item last opened by moving it first.
 * [RecentlyUsedStore] also keeps the list on the device.
 */
open class CoursesStore<T>(private val idOf: (T) -> Any) {
    private val items = MutableStateFlow<List<T>?>(null)

    val courses: StateFlow<List<T>?> get() = items

    /** Replaces the list with a fresh load (LobbyDataController's call form). */
    fun replace(loaded: List<T>) {
        update(loaded)
    }

    fun remove(id: String) {
        update(items.value?.filterNot { idOf(it) == id })
    }

    fun save(item: T) {
        val id = idOf(item)
        update(listOf(item) + items.value.orEmpty().filterNot { idOf(it) == id })
    }

    fun clear() {
        update(null)
    }

    /** Every change of the list comes here. */
    protected open fun update(list: List<T>?) {
        items.value = list
    }
}
