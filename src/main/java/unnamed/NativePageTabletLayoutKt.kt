/*
 * Builds the tablet page screen: a resizable two-pane area whose main pane holds a wrapped Android
 * view, an animated question tab and an animated bottom bar, and whose side pane changes with the
 * current side-panel event. Flows from the parent component are collected as Compose state, so
 * each new value recomposes the parts that read it. Clicks are sent back as emissions on the
 * component's flows, launched in the given coroutine scope. Under the panes come popups and, in
 * one keyboard case, a blank input toolbar. Overlays are drawn last, over everything.
 */
package unnamed

import android.view.View
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.fullstory.compose.fsUnmask
import com.belrelor.android.app.native_pages.NativePageComponent
import com.belrelor.android.app.native_pages.features.AddNoteRequest
import com.belrelor.android.app.questions.models.fill_in_the_blanks.BlankType
import com.belrelor.android.app.questions.ui.text_styles.RichEditText
import com.belrelor.android.app.ui.compose.utils.Keyboard
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Most parameters pass straight through to the bottom bar. The nullable request handlers and the
 * player view model go to the dialogs.
 */
@Composable
internal fun NativePageTabletLayout(
    selectionHandler: Requester.Request<List<PageIndexItem>, PageIndexItem>?,
    showBottomBar: Boolean,
    parentComponent: NativePageComponent,
    addNoteHandler: Requester.Request<List<AddNoteRequest>, AddNoteRequest>?,
    longTextHandler: Requester.Request<LongTextEvent, Any>?,
    javaView: View,
    showPageControls: Boolean,
    isBottomBarSuppressed: Boolean,
    progressState: PageProgressState,
    isTextSelectionMode: Boolean,
    scope: CoroutineScope,
    showStudyToolButton: Boolean,
    onStudyToolClicked: () -> Unit,
    showAcePopup: Boolean,
    showStudyTools: Boolean,
    saveAcePopupCount: () -> Unit,
    showStudyToolPopup: Boolean,
    saveStudyToolPopupCount: () -> Unit,
    onMoreOptions: () -> Unit,
    isShowedPopup: MutableState<Boolean>,
    ttsVM: PlayerViewModel
) {
    // The keyboard state is read in two places: an open keyboard hides the bottom bar and allows
    // the blank input toolbar.
    val keyboard by keyboardAsState()

    // Each of these values comes from a flow on the parent component and is read later in this
    // function. A new emission from any of them recomposes only the readers.
    val focusedBlank by parentComponent.getFocusedBlank().collectAsState()
    val header by parentComponent.getHeader().collectAsState()
    val metaItem by parentComponent.getMetaItem().collectAsState()
    val progress by parentComponent.getProgress().collectAsState()
    val sidePanelEvent by parentComponent.getSidePanelEvent().collectAsState()
    val showQuestionTab by parentComponent.getShowQuestionTab().collectAsState()
    // The connection state flow is fetched once per composition
    val bannerState by remember { parentComponent.getConnectionState() }.collectAsState()

    // The outer Box stacks its children, so the overlays added after the Column are drawn above
    // it.
    Box(Modifier.fillMaxSize().fsUnmask()) {
        Column(Modifier.fillMaxSize()) {
            // The weight lets the panes take the height left over after the popups and toolbar
            // below. The fourth argument is true only while a side-panel event is present.
            ResizablePaneLayout(
                Modifier.weight(1f),
                listOf(0.67f, 0.5f, 0.33f),
                0.33f,
                sidePanelEvent != null,
                {
                    Column(Modifier.fillMaxSize()) {
                        // The factory returns the view passed in rather than making a new one, so
                        // this layout only attaches that view.
                        AndroidView(
                            factory = { javaView },
                            modifier = Modifier.fillMaxWidth().weight(1f)
                        )

                        // Both slides move by the full content height, so the tab enters from
                        // below and leaves downward. SizeTransform with clip false lets the
                        // content draw outside the bounds while the size changes.
                        AnimatedContent(
                            targetState = showQuestionTab,
                            modifier = Modifier.align(Alignment.CenterHorizontally),
                            transitionSpec = {
                                (slideInVertically { it } togetherWith slideOutVertically { it }) using
                                    SizeTransform(clip = false)
                            },
                            label = "question tab visibility"
                        ) { shouldShowTitle ->
                            if (shouldShowTitle) {
                                // When header is non-null, its question title is used, or an empty
                                // string if that chain is null. metaItem's display name is used
                                // only when header itself is null. For example, a header with a
                                // null question gives "", and the tab shows an empty title.
                                val title = header?.let { it.question?.questionDetails?.title.orEmpty() }
                                    ?: metaItem?.displayName

                                // If both header and metaItem are null, no tab is drawn.
                                title?.let {
                                    QuestionTab(
                                        it,
                                        progress,
                                        scope.emitOnClick(parentComponent.getQuestionTabClicks()),
                                        Modifier.size(TabletLayoutDefaults.questionTabWidth, 70.dp)
                                    )
                                }
                            } else Box(Modifier.fillMaxWidth())
                        }

                        // The bar shows only when controls or the bar are requested, the keyboard
                        // is closed, and the bar is not suppressed. For example, showBottomBar
                        // true with the keyboard open gives false, and the bar slides out.
                        AnimatedContent(
                            targetState = (showPageControls || showBottomBar) && keyboard == Keyboard.Closed &&
                                !isBottomBarSuppressed,
                            transitionSpec = { slideInVertically { it } togetherWith slideOutVertically { it } },
                            label = "bottom bar visibility"
                        ) { shouldShowBottomBar ->
                            if (shouldShowBottomBar) {
                                // A tap on the action button emits null on the action request
                                // flow, launched in the given scope.
                                val onActionRequest =
                                    scope.launchOnClick { parentComponent.getActionRequests().emit(null) }
                                val onHighlights = scope.emitOnClick(parentComponent.getHighlights())
                                val onNotes = scope.emitOnClick(parentComponent.getNotes())
                                val onMenu = scope.emitOnClick(parentComponent.getMenu())
                                val onBookmarks = scope.emitOnClick(parentComponent.getBookmarks())
                                // The offline flag comes from the connection banner state
                                // collected above.
                                val isOfflineMode = bannerState.isOffline
                                val isPlayerLoading = ttsVM.getIsLoading()

                                // The lambda argument opens the player's sheet. The other values
                                // are passed by position in the order this function declares.
                                NativePagesBottomBar(
                                    progressState,
                                    isTextSelectionMode,
                                    onActionRequest,
                                    onHighlights,
                                    onNotes,
                                    onMenu,
                                    showStudyToolButton,
                                    onStudyToolClicked,
                                    onBookmarks,
                                    showAcePopup,
                                    saveAcePopupCount,
                                    showStudyTools,
                                    showStudyToolPopup,
                                    saveStudyToolPopupCount,
                                    onMoreOptions,
                                    { ttsVM.setSheetVisible(true) },
                                    false,
                                    isShowedPopup,
                                    isOfflineMode,
                                    isPlayerLoading
                                )
                            } else Box(Modifier.fillMaxWidth())
                        }
                    }

                    // The dialogs are placed inside the main pane's content, after its column.
                    NativePageDialogs(
                        selectionHandler,
                        showBottomBar,
                        parentComponent,
                        addNoteHandler,
                        longTextHandler,
                        ttsVM
                    )
                },
                {
                    // Capturing sidePanelEvent in ev lets each branch smart-cast it to its event
                    // type.
                    when (val ev = sidePanelEvent) {
                        is CloseEvent -> TabletQuestionScreen(parentComponent)
                        is NotebookEvent -> NotebookContent(parentComponent, ev.notes, false)
                        is ShowAceEvent -> {
                            // While this branch is composed, the back gesture completes the
                            // request with Unit instead of using the default back handling.
                            BackHandler { scope.launch { ev.request.complete(Unit) } }
                            // The web view client and settings are fetched inside remember, so
                            // they are taken once for as long as this branch stays composed.
                            ev.request.get().let { request ->
                                AceContent(
                                    request.url,
                                    request.label,
                                    request.username,
                                    request.jat,
                                    request.courseId,
                                    remember { parentComponent.getWebViewClient() },
                                    remember { parentComponent.getSettings() },
                                    parentComponent.getCourseInfo(),
                                    scope.completeOnClick(ev.request),
                                    Modifier.fillMaxSize()
                                )
                            }
                        }
                        is ShowThreadEvent -> {
                            // Back completes the thread request with Unit, the same as the
                            // previous branch.
                            BackHandler { scope.launch { ev.request.complete(Unit) } }
                            val request = ev.request.get()
                            // onBackPressed completes the request. onClose instead emits Unit on
                            // the component's close request flow.
                            AceLayout(
                                url = request.url,
                                client = remember { parentComponent.getWebViewClient() },
                                settings = remember { parentComponent.getSettings() },
                                courseInfo = parentComponent.getCourseInfo(),
                                onBackPressed = scope.completeOnClick(ev.request),
                                thread = request.username,
                                userId = request.jat,
                                label = request.label,
                                courseId = request.courseId,
                                component = parentComponent,
                                onClose = { scope.launch { parentComponent.getCloseRequests().emit(Unit) } },
                                coroutine = scope
                            )
                        }
                        // With no event, the side pane renders nothing, and the pane flag above is
                        // false.
                        null -> {}
                    }
                }
            )

            // The popups sit in the Column below the panes, not inside either pane.
            NativePagePopups(parentComponent)

            // focusedBlank is a delegated state property, so it is not smart-cast. The `!!` on the
            // next line depends on this check having seen a non-null value in the same
            // composition.
            if (focusedBlank?.type == BlankType.WORD && focusedBlank?.view is RichEditText &&
                keyboard == Keyboard.Opened
            ) {
                // A tap on done emits on the component's blank input done flow.
                BlankInputToolbar(focusedBlank!!, scope.emitOnClick(parentComponent.getBlankInputDone()))
            }
        }

        // The overlays are added last in the Box, so they are drawn over the panes, popups and
        // toolbar.
        NativePageOverlays(parentComponent)
    }
}
