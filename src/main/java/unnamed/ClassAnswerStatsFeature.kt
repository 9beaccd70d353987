package unnamed

import com.belrelor.android.app.module_item_manager.models.FullModuleItem
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Keeps the class's answer stats in step with its items: every change of the items recounts the
 * answerable and the answered ones.
 */
open class ClassAnswerStatsFeature(
    private val classFullModuleItems: MutableStateFlow<Map<String, FullModuleItem>>,
    private val answerStats: MutableStateFlow<AnswerStats>,
) : SuspendingStartable {
    override suspend fun start() {
        classFullModuleItems.collect { items -> answerStats.value = count(items.values) }
    }

    companion object {
        fun count(items: Collection<FullModuleItem>): AnswerStats {
            val answerable = items.filter { it.answerCount.isAnswerable }
            return AnswerStats(answerable.size, answerable.count { it.answerCount.isAnswered })
        }
    }
}
