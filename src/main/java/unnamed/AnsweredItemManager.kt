package unnamed

import com.belrelor.android.app.module_item_manager.models.AnswerCount
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/**
 * The ids of the items the student has answered during this session (questions, attendance,
 * discussions...), as a set and as a stream of it.
 */
open class AnsweredItemManager {
    private val ids = MutableStateFlow<Set<String>>(emptySet())

    /** The answered ids; emits the whole set again after each change. */
    fun answeredItemIds(): StateFlow<Set<String>> = ids

    fun answeredIds(): Set<String> = ids.value

    /** The answer counts reported for each module (its answered and answerable items), by module id. */
    val answerProgress: MutableMap<String, AnswerCount> = ConcurrentHashMap()

    /** The answered ids now, as the answer filter reads them. */
    val answeredItemIds: Set<String> get() = ids.value

    fun isAnswered(itemId: String): Boolean = itemId in ids.value

    fun markAnswered(itemId: String) = ids.update { it + itemId }

    /** The form callers use that know the session; the set belongs to one session already. */
    fun markAnswered(sessionId: String?, itemId: String) = markAnswered(itemId)

    /** Forgets an answer (an attendance code that turned out wrong can be entered again). */
    fun clearAnsweredItem(itemId: String) = ids.update { it - itemId }
}
