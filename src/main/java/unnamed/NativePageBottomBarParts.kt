package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.NavigateBefore
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import com.belrelor.android.app.questions.models.Answer
import com.belrelor.android.app.questions.ui.inline.InlineQuestionView
import com.belrelor.android.app.questions.ui.views.common.header.QuestionHeaderView
import com.belrelor.android.app.ui.compose.utils.Keyboard
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/* The page's bottom bar and the tablet's question pane call these parts by the names below. */

/** The rule across the top of the page's bottom bar. */
@Composable
fun BottomBarDivider() = Divider()

/** The rule across the top of the question navigation bar. */
@Composable
fun NavigationBarDivider() = Divider()

/** A bottom-bar button with its first-time hint; the hint is saved as shown once it is dismissed. */
@Composable
fun delayedTooltipWrapper(
    isVisible: Boolean,
    showTooltip: Boolean,
    saveShowedPopup: () -> Unit,
    tooltip: @Composable () -> Unit,
    content: @Composable () -> Unit,
) = DelayedTooltipWrapper.delayedTooltipWrapper(isVisible, showTooltip, saveShowedPopup, tooltip, content)

/** The previous/next bar of the tablet's question pane (the tablet names its arguments so). */
@Composable
fun QuestionNavigationView(
    state: QuestionNavigationBarState,
    modifier: Modifier = Modifier,
    previousCallback: () -> Unit,
    nextCallback: () -> Unit,
) = QuestionNavigationView(
    navBarState = state, onPreviousClicked = previousCallback, onNextClicked = nextCallback, modifier = modifier
)

/** The tablet's question pane: the question sheet, anchored beside the page. */
@Composable
fun QuestionSheetLayoutContent(
    modifier: Modifier,
    isShowBanner: Boolean,
    isAnchored: Boolean,
    questionDraft: QuestionDraft?,
    onFeedbackClicked: () -> Unit,
    submitCallback: () -> Unit,
    triggerErrorState: () -> Unit,
    questionHeader: QuestionHeaderView?,
    currentQuestion: InlineQuestionBinding?,
    headerState: EditTextHolder?,
) = QuestionSheetLayout(
    modifier = modifier, isExpanded = isShowBanner, isFullScreen = !isAnchored, draft = questionDraft,
    onExpand = onFeedbackClicked, onDismissLongText = submitCallback, onClose = triggerErrorState,
    view = questionHeader, binding = currentQuestion, holder = headerState
)

/** The tablet's module item pane: the module item sheet, its fragment put in the container it is given. */
@Composable
fun ModuleItemSheetLayoutContent(
    isShowBanner: Boolean,
    isAnchored: Boolean,
    isLoading: Boolean,
    contentAlpha: Float,
    onDeliveryFeedbackVisible: () -> Unit,
    onOfflineShortcutCallback: () -> Unit,
    session: QuestionHeaderView?,
    onDeliveryFeedbackDismiss: () -> Unit,
    onPageSelected: (Int) -> Unit,
    isOffline: Boolean,
) = ModuleItemSheetLayout(
    isExpanded = isShowBanner, isFullHeight = !isAnchored, showPortraitPrompt = false, sheetFraction = contentAlpha,
    onExpand = onDeliveryFeedbackVisible, onClose = onOfflineShortcutCallback, questionHeaderView = session,
    onSheetSizeChanged = { if (!isLoading) onDeliveryFeedbackDismiss() }, initFragment = onPageSelected,
    isOfflineUnsupported = isOffline
)

/** The question bar's previous icon. */
val Icons.Filled.NavigatePrevious: ImageVector get() = Icons.Filled.NavigateBefore

/** The module item sheet's notices: a picture, a title and a message. */
@Composable
fun ErrorContent(painter: Painter, imageSize: Dp?, title: String?, description: String?) =
    ErrorContent(painter = painter, contentDescription = null, title = title, message = description,
        modifier = if (imageSize != null) Modifier.size(imageSize) else Modifier)

/** A long text description under the name the question sheet passes it by. */
@Composable
fun LongTextDescriptionContentLayout(modifier: Modifier = Modifier, longText: String) =
    LongTextDescriptionContentLayout(text = longText, modifier = modifier)

/** A click handler that sends one event into [events]. */
fun CoroutineScope.callback(events: MutableSharedFlow<Any>): () -> Unit = { launch { events.emit(Unit) } }

/** The question pane's dependencies for a keyboard state. */
fun ComposeDependencies.Factory.create(keyboard: State<Keyboard>): ComposeDependencies =
    create(snapshotFlow { keyboard.value })

/* What the tablet's question pane reads from its dependencies. */
internal val ComposeDependencies.question: StateFlow<InlineQuestionView<*, Answer, *, *>?> get() = actionProvider
internal val ComposeDependencies.questionSession: StateFlow<QuestionSheetController?> get() = navigationProvider
internal val ComposeDependencies.questionDraft: StateFlow<QuestionDraft?> get() = stateProvider
internal val ComposeDependencies.events get() = primaryLoader
internal val ComposeDependencies.submitEvents get() = secondaryLoader
internal val ComposeDependencies.backEvents get() = tertiaryLoader

/** An inline question shows its own header, inside its layout. */
internal val InlineQuestionView<*, *, *, *>.questionHeader: QuestionHeaderView? get() = null
internal val InlineQuestionView<*, *, *, *>.currentQuestion get() = InlineQuestionBinding.bind(getChildAt(0))

/* A module item's sheet under the names the question pane calls. */
internal val QuestionSheetController.questionHeader get() = header
internal fun QuestionSheetController.dismiss() = dismissSheet()
internal fun QuestionSheetController.selectPage(containerViewId: Int, onClose: () -> Unit) =
    showQuestionSheet(containerViewId, onClose)

/* The question and module item sheets' frame: the item's header view over the content. */

object QuestionSheetScaffold {
    /** The sheet: its header (a tap expands it), a close button (it closes an open long text first), then [content]. */
    @Composable
    fun layout(
        modifier: Modifier,
        isExpanded: Boolean,
        isFullScreen: Boolean,
        draft: QuestionDraft?,
        isCompact: Boolean,
        onExpand: () -> Unit,
        onDismiss: () -> Unit,
        onClose: () -> Unit,
        view: QuestionHeaderView?,
        content: @Composable () -> Unit,
    ) = SheetFrame(modifier, view, isExpanded || isFullScreen || isCompact, onExpand, if (draft != null) onDismiss else onClose, content)
}

/** The inline question's own view in the sheet. */
@Composable
fun QuestionSheetContent(modifier: Modifier, binding: InlineQuestionBinding?, holder: EditTextHolder?) {
    if (binding != null) AndroidView(modifier = modifier, factory = { binding.root.parent as? View ?: binding.root }.detached())
}

/** The module item sheet: [drawerContent] under the item's header. */
@Composable
fun ModuleBottomSheet(
    modifier: Modifier,
    isExpanded: Boolean,
    isFullHeight: Boolean,
    isMinimized: Boolean?,
    isDismissible: Boolean,
    onExpand: () -> Unit,
    onMinimize: () -> Unit,
    onClose: () -> Unit,
    questionHeaderView: QuestionHeaderView?,
    drawerContent: @Composable () -> Unit,
) = SheetFrame(modifier, questionHeaderView, isExpanded || isFullHeight, onExpand, if (isDismissible) onClose else null, drawerContent)

@Composable
private fun SheetFrame(
    modifier: Modifier,
    header: View?,
    isExpanded: Boolean,
    onExpand: () -> Unit,
    onClose: (() -> Unit)?,
    content: @Composable () -> Unit,
) = Column(modifier) {
    if (header != null) {
        AndroidView(
            modifier = Modifier.fillMaxWidth().clickable(enabled = !isExpanded, onClick = onExpand),
            factory = { header }.detached()
        )
    }
    if (onClose != null) TextButton(onClick = onClose) { Text(stringResource(R.string.close)) }
    Box { content() }
}

/** A view factory that takes the view out of any parent it still has. */
private fun <V : View> (() -> V).detached(): (android.content.Context) -> V = {
    this().also { (it.parent as? ViewGroup)?.removeView(it) }
}
