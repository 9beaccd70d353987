/*
 * Lays out the mobile native page in four parts: request dialogs, the page inside an optional
 * blur, a conditional bottom action bar, and an action bar kept outside the blur. Each nullable
 * Requester request opens its own Dialog while it is non-null. The dialog's buttons, dismissal or
 * back press answer that request through scope. The page itself is the hosted javaView, rendered
 * through NativePageRenderView, with NativePageOverlays drawn above it in the same Box. Bottom bar
 * actions are sent out as emissions on the component's event flows, launched in the caller's
 * scope.
 */
package unnamed

import android.os.Build
import android.view.View
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider
import com.fullstory.compose.fsUnmask
import com.skydoves.cloudy.cloudy
import com.belrelor.android.app.native_pages.NativePageComponent
import com.belrelor.android.app.native_pages.features.AddNoteRequest
import com.belrelor.android.app.ui.compose.utils.Keyboard
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Tint layer that fills its parent with the theme's secondary foreground colour at 50% alpha.
 * Because it is drawn after the content, it washes out the blurred page.
 */
@Composable
private fun BackgroundForBlurView() {
    val theme = AppTheme.current

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = theme.foregroundSecondary.copy(alpha = 0.5f))
    )
}

/** Draws [content] blurred under a translucent overlay; Android 12+ uses the platform blur. */
@Composable
private fun BlurView(
    blurEnabled: Boolean,
    content: @Composable () -> Unit
) {
    // With blur off, the content is composed directly, with no wrapping Box and no tint.
    if (blurEnabled) {
        // The platform blur modifier needs API 31 (Android 12). Below that, the cloudy library's
        // modifier does the work, using a radius of 25 instead of 16.dp.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .blur(16.dp),
            ) {
                // Content goes first so the tint layer is stacked on top of it; both sit inside
                // the blurred Box.
                content()
                BackgroundForBlurView()
            }
        } else {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .cloudy(radius = 25),
            ) {
                content()
                BackgroundForBlurView()
            }
        }
    } else {
        content()
    }
}

/**
 * Shows a dialog for each request that is non-null, then the page. The page blur follows
 * showAceAction, not the blurEnabled parameter. blurEnabled instead gates the bars state, the
 * bottom bar condition and the index and note bar.
 */
@Composable
internal fun NativePageMobileLayout(
    highlightRequestAction: Requester.Request<Unit, Any>?,
    showAceAction: Requester.Request<Unit, Any>?,
    aceAction: Requester.Request<AceRequest, Any>?,
    studyToolAction: Requester.Request<StudyToolRequest, Any>?,
    pageIndexAction: Requester.Request<List<PageIndexEntry>, PageIndexEntry>?,
    blurEnabled: Boolean,
    component: NativePageComponent,
    noteAction: Requester.Request<List<AddNoteRequest>, AddNoteRequest>?,
    longTextAction: Requester.Request<LongTextEvent, Any>?,
    javaView: View,
    isFullscreen: Boolean,
    isBackAvailable: Boolean,
    progressState: PageProgressState,
    isOnline: Boolean,
    scope: CoroutineScope,
    isDarkMode: Boolean,
    onStudyToolClicked: () -> Unit,
    isNotesVisible: Boolean,
    isReadOnly: Boolean,
    saveAcePopupCount: () -> Unit,
    isPageLoaded: Boolean,
    saveStudyToolPopupCount: () -> Unit,
    showMoreOptions: Boolean = true,
    onMoreOptions: () -> Unit,
    isShowedPopup: MutableState<Boolean>,
    ttsVM: TtsViewModel,
) {
    // Dismissing the dialog is routed to respondOnClick for the same request.
    // usePlatformDefaultWidth = false lets the dialog content size itself instead of taking the
    // platform's default width.
    if (highlightRequestAction != null) {
        Dialog(
            onDismissRequest = respondOnClick(scope, highlightRequestAction),
            properties = DialogProperties(usePlatformDefaultWidth = false),
        ) {
            HighlightRequestDialog(component, highlightRequestAction, true)
        }
    }
    if (aceAction != null) {
        Dialog(
            onDismissRequest = respondOnClick(scope, aceAction),
            properties = DialogProperties(usePlatformDefaultWidth = false),
        ) {
            // Back press answers the request with Unit, calling respond from a coroutine launched
            // in scope.
            BackHandler {
                scope.launch { aceAction.respond(Unit) }
            }
            // payload carries every text the dialog shows.
            val request = aceAction.payload
            // The renderer and URL handler are wrapped in remember, so the values read on this
            // dialog's first composition are kept even if the component later returns different
            // ones. The analytics tracker is read again on each recomposition.
            DialogScaffold { padding ->
                AceDialogContent(
                    request.title,
                    request.subtitle,
                    request.description,
                    request.primaryActionText,
                    request.secondaryActionText,
                    remember { component.contentRenderer },
                    remember { component.urlHandler },
                    component.analyticsTracker,
                    respondOnClick(scope, aceAction),
                    Modifier.fillMaxSize().padding(padding),
                )
            }
        }
    }
    if (studyToolAction != null) {
        Dialog(
            onDismissRequest = respondOnClick(scope, studyToolAction),
            properties = DialogProperties(usePlatformDefaultWidth = false),
        ) {
            // Same back handling as the Ace dialog: the request is answered with Unit.
            BackHandler {
                scope.launch { studyToolAction.respond(Unit) }
            }
            val request = studyToolAction.payload
            // Besides the Ace dialog's arguments, this dialog also gets the component, the scope
            // and a callback that emits Unit on openStudyToolEvents.
            DialogScaffold { padding ->
                StudyToolDialogContent(
                    request.title,
                    request.subtitle,
                    request.description,
                    request.primaryActionText,
                    request.secondaryActionText,
                    remember { component.contentRenderer },
                    remember { component.urlHandler },
                    component.analyticsTracker,
                    respondOnClick(scope, studyToolAction),
                    Modifier.fillMaxSize().padding(padding),
                    component,
                    { scope.launch { component.openStudyToolEvents.emit(Unit) } },
                    scope,
                )
            }
        }
    }
    // decorFitsSystemWindows = false lets the dialog draw under the system bars. While this
    // request is non-null, the page below is also blurred by BlurView.
    if (showAceAction != null) {
        Dialog(
            onDismissRequest = respondOnClick(scope, showAceAction),
            properties = DialogProperties(usePlatformDefaultWidth = false, decorFitsSystemWindows = false),
        ) {
            // Keep the page behind this dialog undimmed
            (LocalView.current.parent as? DialogWindowProvider)?.window?.setDimAmount(0f)
            // The trailing callback answers the request with Unit.
            ShowAceDialogContent(scope, component, ttsVM) {
                scope.launch { showAceAction.respond(Unit) }
            }
        }
    }

    // remember keeps the same flow instance across recompositions, so collectAsState keeps a
    // single subscription. Calling collectAsState without an initial value requires a StateFlow;
    // it is read below only for its isOffline flag.
    val bannerStateFlow = remember { component.bannerState }
    val bannerState by bannerStateFlow.collectAsState()

    // Blur is on exactly while the showAceAction dialog is showing.
    BlurView(blurEnabled = showAceAction != null) {
        Box(modifier = Modifier.fillMaxSize().fsUnmask()) {
            // Bottom arrangement with the render view weighted 1f, so the page takes all the
            // height left over after the bottom bar.
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Bottom
            ) {
                val isKeyboardOpen by keyboardAsState()
                val barsState = rememberBarsVisibilityState(false, enabled = blurEnabled)
                // The factory hands the same javaView instance to AndroidView, padded by the
                // values NativePageRenderView supplies.
                NativePageRenderView(component, barsState, Modifier.weight(1f)) { paddingValues ->
                    AndroidView(
                        factory = { javaView },
                        modifier = Modifier.padding(paddingValues),
                    )
                }
                // The bar is shown only when all of these hold: fullscreen or blurEnabled,
                // keyboard Closed, no back available, and barsState wants the bottom bar. For
                // example, isFullscreen = false, blurEnabled = true, keyboard closed,
                // isBackAvailable = false and a visible bar show it; opening the keyboard then
                // hides it.
                VisibilityTransition(
                    (isFullscreen || blurEnabled) && isKeyboardOpen == Keyboard.Closed && !isBackAvailable &&
                        barsState.isBottomBarVisible,
                    "bottom bar visibility",
                ) {
                    // Closing a panel emits null into panelSelection; the remaining handlers emit
                    // on the matching component event flows.
                    val onPanelClose = launchOnClick(scope) { component.panelSelection.emit(null) }
                    val onBack = emitOnClick(scope, component.backEvents)
                    val onContents = emitOnClick(scope, component.contentsEvents)
                    val onNotes = emitOnClick(scope, component.notesEvents)
                    val onBookmark = emitOnClick(scope, component.bookmarkEvents)
                    // These values are read inside the transition content, so they are only read
                    // while the bar is composed.
                    val isOffline = bannerState.isOffline
                    val isPlayerVisible = ttsVM.isPlayerVisible()
                    // Arguments are positional, so their order must match
                    // NativePageBottomActionsView's parameter list. The lambda among them makes
                    // the TTS player visible.
                    NativePageBottomActionsView(
                        progressState,
                        isOnline,
                        onPanelClose,
                        onBack,
                        onContents,
                        onNotes,
                        isDarkMode,
                        onStudyToolClicked,
                        onBookmark,
                        isNotesVisible,
                        saveAcePopupCount,
                        isReadOnly,
                        isPageLoaded,
                        saveStudyToolPopupCount,
                        onMoreOptions,
                        { ttsVM.setPlayerVisible(true) },
                        showMoreOptions,
                        isShowedPopup,
                        isOffline,
                        isPlayerVisible,
                    )
                }
            }
            // Drawn after the Column in the same Box, so the overlays sit above the page and the
            // bottom bar and are blurred along with them.
            NativePageOverlays(component)
        }
    }
    // Placed outside BlurView, so the showAceAction blur never applies to this bar.
    NativePageIndexAndNoteActionBar(pageIndexAction, blurEnabled, component, noteAction, longTextAction, ttsVM)
}
