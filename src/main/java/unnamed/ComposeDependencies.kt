/*
 * Declares the shared flows, state holders, keyboard symbol state and feature set that
 * question-related Compose UI reads, and a Factory that builds one instance from a keyboard flow.
 */
package unnamed

import com.belrelor.android.app.questions.models.Answer
import com.belrelor.android.app.questions.ui.inline.InlineQuestionView
import com.belrelor.android.app.ui.compose.utils.Keyboard
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

interface ComposeDependencies {
    val secondaryLoader: MutableSharedFlow<Any>
    val primaryLoader: MutableSharedFlow<Any>
    val navigationProvider: StateFlow<QuestionSheetController?>
    val actionProvider:
            MutableStateFlow<InlineQuestionView<*, Answer, *, *>?>
    val stateProvider: MutableStateFlow<QuestionDraft?>
    val tertiaryLoader: MutableSharedFlow<Any>
    val dispatcher: KeyboardSymbolState

    fun features(): FeatureSet

    /**
     * This is a single-method interface, so a lambda that takes the keyboard flow can act as the
     * factory.
     */
    fun interface Factory {
        fun create(
            keyboard: Flow<Keyboard>,
        ): ComposeDependencies
    }
}
