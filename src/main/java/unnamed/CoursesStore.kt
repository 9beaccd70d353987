package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The lobby's list of one kind of item (the student's courses, or their textbooks): null until
 * the first load, then the loaded list; [save] marks the item last opened by moving it first.
 */
class CoursesStore<T>(private val idOf: (T) -> String) {
    private val items = MutableStateFlow<List<T>?>(null)

    val courses: StateFlow<List<T>?> get() = items

    /** Replaces the list with a fresh load (LobbyDataController's call form). */
    fun f(loaded: List<T>) {
        items.value = loaded
    }

    fun remove(id: String) {
        items.value = items.value?.filterNot { idOf(it) == id }
    }

    fun save(item: T) {
        val id = idOf(item)
        items.value = listOf(item) + items.value.orEmpty().filterNot { idOf(it) == id }
    }

    fun clear() {
        items.value = null
    }
}
