package unnamed

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.belrelor.android.app.native_pages.NativePageComponent
import com.belrelor.android.app.util.device.connection.ConnectionStateMonitor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalForInheritanceCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** The page's connection banner state, under the name the question preview reads. */
internal val NativePageComponent.connectionState: StateFlow<ConnectionStateMonitor.BannerState>
    get() = observeConnectionState()

/** The page's question bar, which a preview's open button points at its question. */
@OptIn(ExperimentalForInheritanceCoroutinesApi::class)
internal val NativePageComponent.headerState: MutableValue<QuestionNavigationBarState>
    get() = observeHeader().let { header -> object : MutableValue<QuestionNavigationBarState>, MutableStateFlow<QuestionNavigationBarState> by header {} }

val ConnectionStateMonitor.BannerState.isOnline: Boolean get() = isOnline()

/** What the block shows, and its id, under the names the question preview reads. */
val ContentBlock.data: BlockContent get() = content
val ContentBlock.insetSide: String get() = id

/** The breakpoints object in the form some screens reach it. */
val ScreenBreakpoints.instance: ScreenBreakpoints get() = this

/** A plain callback that runs [action] in this scope. */
fun CoroutineScope.asCallback(action: suspend () -> Unit): () -> Unit = { launch { action() } }

/** Takes the place of a question's preview on a page that is only read. */
@Composable
internal fun ReadOnlyBanner(modifier: Modifier, scale: Float) {
    val style = AppTheme.typography.body
    Text(
        ComposeResources.string(StringIds.read_question_only_status),
        modifier = modifier,
        style = style.copy(fontSize = style.fontSize * scale),
    )
}

/** [QuestionPreviewLayout] under the argument names the question preview passes. */
@Composable
internal fun renderQuestionPreview(
    modifier: Modifier,
    questionTitle: String,
    questionIcon: Int,
    pageStateOverride: MutableValue<QuestionNavigationBarState>,
    answerSubHeaderText: String,
    attemptsLeftText: String?,
    isAnswerEditable: Boolean?,
    canSaveDraft: Boolean?,
    elementVisibilityFraction: Float,
    insetSide: String,
    onSaveAnswer: () -> Unit,
) = QuestionPreviewLayout(
    modifier = modifier,
    icon = questionIcon,
    title = questionTitle,
    status = answerSubHeaderText,
    content = attemptsLeftText,
    isOpened = canSaveDraft == true,
    isActive = isAnswerEditable == true,
    scale = elementVisibilityFraction,
    blockId = insetSide,
    navigationBarState = pageStateOverride,
    onAnswer = onSaveAnswer,
)
