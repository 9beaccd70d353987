package unnamed

import com.belrelor.android.app.questions.models.Answer
import com.belrelor.android.app.questions.ui.inline.InlineQuestionView
import com.belrelor.android.app.ui.compose.utils.Keyboard
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch

/**
 * The question pane's dependencies (the tablet's `TabletQuestionScreen`): the inline view of the page's
 * current question, made by [views] each time the question changes and bound by [InlineAnswerBinder] while it
 * shows; closing the pane or going back shows the question's tab in its place.
 */
internal class InlineQuestionPane(
    keyboard: Flow<Keyboard>,
    symbolKeyboard: MutableStateFlow<Boolean>,
    private val question: MutableValue<BlockInlineModuleData?>,
    private val tabShown: MutableStateFlow<Boolean>,
    private val views: QuestionViewFactory,
    private val textSize: StateFlow<Int>,
) : ComposeDependencies {
    override val primaryLoader = MutableSharedFlow<Any>(extraBufferCapacity = 1)
    override val secondaryLoader = MutableSharedFlow<Any>(extraBufferCapacity = 1)
    override val tertiaryLoader = MutableSharedFlow<Any>(extraBufferCapacity = 1)
    override val navigationProvider: StateFlow<QuestionSheetController?> = MutableStateFlow(null)
    override val actionProvider = MutableStateFlow<InlineQuestionView<*, Answer, *, *>?>(null)
    override val stateProvider = MutableStateFlow<QuestionDraft?>(null)
    override val dispatcher = KeyboardSymbolState(keyboard, symbolKeyboard, Dispatchers.Main)

    override fun features() = FeatureSet(
        object : SuspendingStartable {
            override suspend fun start() {
                question.collect { actionProvider.value = views.createQuestionView(it, textSize.value) }
            }
        },
        InlineAnswerBinder(actionProvider, question),
        object : SuspendingStartable {
            override suspend fun start() = coroutineScope {
                launch { merge(primaryLoader, tertiaryLoader).collect { tabShown.value = true } }
                launch { secondaryLoader.collect { stateProvider.value = null } }
                Unit
            }
        },
    )
}

/* What InlineAnswerBinder calls a block's answer and an inline view's start, answer and end by. */
internal val BlockInlineModuleData.answer: Answer? get() = currentAnswer
internal fun BlockInlineModuleData.saveAnswer(answer: Answer?) { currentAnswer = answer }
internal fun InlineQuestionView<*, *, *, *>.startListening() = startQuestion()
internal fun InlineQuestionView<*, Answer, *, *>.currentAnswer(): Answer? = getAnswer()
internal fun InlineQuestionView<*, *, *, *>.stopListening() = stopQuestion()
/** A view that leaves the pane is not shown again (the next question gets a new one). */
internal fun InlineQuestionView<*, *, *, *>.reset() = release()
