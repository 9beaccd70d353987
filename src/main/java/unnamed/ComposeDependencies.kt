package unnamed

import com.belrelor.android.app.questions.models.Answer
import com.belrelor.android.app.questions.ui.inline.InlineQuestionView
import com.belrelor.android.app.ui.compose.utils.Keyboard
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface ComposeDependencies {
    val secondaryLoader: MutableEventFlow<Any>
    val primaryLoader: MutableEventFlow<Any>
    val navigationProvider: StateFlow<QuestionSheetController?>
    val actionProvider:
            MutableValue2<InlineQuestionView<*, Answer, *, *>?>
    val stateProvider: MutableValue2<QuestionDraft?>
    val tertiaryLoader: MutableEventFlow<Any>
    val dispatcher: KeyboardSymbolState

    fun features(): FeatureSet

    /**
     * As a fun interface, a lambda can serve as the factory. It builds one dependency set per
     * keyboard flow.
     */
    fun interface Factory {
        fun create(
            keyboard: Flow<Keyboard>,
        ): ComposeDependencies
    }
}
