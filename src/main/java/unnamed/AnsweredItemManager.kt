package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * The items the student has answered (by item id) in the open course, and the answered/answerable
 * counts of modules whose questions are counted elsewhere (by module id). Kept for the logged-in
 * session; cleared when the course changes.
 */
open class AnsweredItemManager {
    private val answered = MutableStateFlow<Set<String>>(emptySet())
    private var courseId: String? = null

    /** Answered/answerable counts by module id. */
    val answerProgress: MutableMap<String, AnswerProgress> = LinkedHashMap()

    /** The answered item ids now. */
    val answeredItemIds: Set<String>
        get() = answered.value

    fun answeredItemIds(): Set<String> = answered.value

    fun answeredIds(): Set<String> = answered.value

    /** Every change of the answered ids. */
    fun answeredIdsFlow(): StateFlow<Set<String>> = answered.asStateFlow()

    fun isAnswered(itemId: String): Boolean = itemId in answered.value

    fun markAnswered(itemId: String) {
        answered.update { it + itemId }
    }

    /**
     * Marks the item answered in course [courseId]; answers of another course than the one held
     * replace the held ones.
     */
    fun markAnswered(courseId: String?, itemId: String) {
        if (courseId != this.courseId) {
            this.courseId = courseId
            answered.value = emptySet()
            answerProgress.clear()
        }
        markAnswered(itemId)
    }

    fun clearAnsweredItem(itemId: String) {
        answered.update { it - itemId }
    }

    fun clear() {
        answered.value = emptySet()
        answerProgress.clear()
    }

    data class AnswerProgress(val answeredCount: Int, val answerableCount: Int)
}
