package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Gives what the course's review views read: the module items' statuses (items in review among
 * them) and the course tree.
 */
interface ReviewComponent {
    fun moduleItemStatusStore(): ModuleItemStatusStore

    fun courseTree(): MutableStateFlow<CourseTree?>

    fun interface Factory {
        fun create(): ReviewComponent
    }
}
