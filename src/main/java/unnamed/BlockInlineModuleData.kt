package unnamed

import com.belrelor.android.app.api.model.json.MetaItem
import com.belrelor.android.app.questions.models.Answer
import com.belrelor.android.app.questions.models.Question

/**
 * ModuleData for an inline question and its current answer.
 */
data class BlockInlineModuleData(
    val question: Question<*, *, *, *>?,
    val metaItem: MetaItem,
    var currentAnswer: Answer?,
) : BlockContent {
    companion object {
        /** An inline question block as the page's mapper builds it. */
        operator fun invoke(itemModel: Question<*, *, *, *>?, itemMetaData: MetaItem, currentAnswer: Answer?) =
            BlockInlineModuleData(question = itemModel, metaItem = itemMetaData, currentAnswer = currentAnswer)
    }
}
