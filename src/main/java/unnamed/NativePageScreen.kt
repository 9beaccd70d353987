/*
 * Builds the native page screen with Jetpack Compose inside a ComposeView. Each component flow is
 * collected as Compose State once per composition, and the unwrap helpers read those values so
 * that a change triggers recomposition. Inside ModalHost, a dialog is shown for each pending
 * request whose state is non-null, and then either the phone or the tablet layout is chosen. The
 * one coroutine scope and the one openPane state are shared by all dialogs and both layouts.
 */
@file:JvmName("NativePageScreen")

package unnamed

import android.view.View
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import com.belrelor.android.app.assigned_screenv2.study_tool.ui.StudyToolActivity
import com.belrelor.android.app.native_pages.NativePageComponent
import com.belrelor.android.app.native_pages.features.AddNoteRequest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Calling setContent replaces whatever composition this ComposeView already holds, so calling the
 * function again rebuilds the screen around the new component, view and view model.
 */
internal fun ComposeView.showNativePageScreen(component: NativePageComponent, javaView: View, playerViewModel: PlayerViewModel) {
    setContent {
        // Material's colours of the screen's night mode, which the reading settings' theme sets
        MaterialTheme(colorScheme = if (isSystemInDarkTheme()) darkColorScheme() else lightColorScheme()) {
            nativePageScreenContent(component, javaView, playerViewModel)
        }
    }
}

@Composable
private fun nativePageScreenContent(component: NativePageComponent, javaView: View, playerViewModel: PlayerViewModel) {
    // The scope belongs to this composition and is cancelled when it leaves. Any work a dialog or
    // layout callback launches here stops with the screen.
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current

    // Local names do not always match the component method they read; for example,
    // addNoteListState collects selectNote(). Trace each value by its call, not its name. Each
    // collectAsState() starts from the StateFlow's current value.
    val addNoteListState = component.selectNote().stateFlow().collectAsState()
    val cannotAddNoteState = component.dismissAction().stateFlow().collectAsState()
    val addNoteState = component.sendAddNote().stateFlow().collectAsState()
    val addHighlightState = component.notifyNoteAdded().stateFlow().collectAsState()
    val removeHighlightConfirmState = component.canNavigateBack().stateFlow().collectAsState()
    val removeHighlightState = component.retryAction().stateFlow().collectAsState()
    val discardChangesState = component.canShare().stateFlow().collectAsState()
    val longTextEventState = component.onLinkClicked().stateFlow().collectAsState()
    val noteListState = component.pickItem().stateFlow().collectAsState()
    val saveState = component.requestDismiss().stateFlow().collectAsState()
    val offlineState = component.observeOffline().stateFlow().collectAsState()
    // These flows are collected directly, without stateFlow(). Like the ones above, they need no
    // initial value, so they are already StateFlows.
    val pageActionState = component.observeFullscreen().collectAsState()
    val pageProgressState = component.observeTocItem().collectAsState()
    // This is a plain property read, not an observed flow. It only picks up a new value when
    // something else makes this composable recompose.
    val isReadOnly = component.isReadOnly
    // A remember block with no keys runs once per composition lifetime. If courseInfo changes
    // later, the value stays stale until the screen leaves and re-enters composition.
    val isCourseEnabled = remember {
        component.courseInfo.isEnabled()
    }
    val tocItemState = component.observeVisibility().collectAsState()
    val showThreadState = component.showThread().stateFlow().collectAsState()
    val showAceState = component.showAce().stateFlow().collectAsState()
    val settingsChangedState = component.observeEditing().collectAsState()
    // The comparison is strict: a lastPageIndex of 2 gives true, and 3 gives false.
    val isBelowLastPageLimit = unwrapItemCount(component.lastPageIndex.collectAsState()) < 3
    // Both checks are captured once, like isCourseEnabled. If either is false at first
    // composition, the flag stays false.
    val isPageLoadedAndAvailable = remember {
        component.isPageLoaded && component.courseInfo.isAvailable()
    }
    // The limit works the same way as lastPageIndex: a pageCount of 2 gives true, and 3 gives
    // false.
    val isBelowPageCountLimit = unwrapNoteCount(component.pageCount.collectAsState()) < 3
    // Remembered here, above the phone/tablet branch, so the pane's open state survives
    // recomposition and a switch between the two layouts.
    val openPane = remember {
        mutableStateOf(value = false)
    }

    // Using Unit as the key starts the collection once, when the screen enters composition.
    // launchIn(this) ties it to the effect, so it stops when the screen leaves. Each emitted item
    // starts a new StudyToolActivity.
    LaunchedEffect(Unit) {
        component.observeStudyTools()
            .onEach { studyTool ->
                context.startActivity(
                    StudyToolActivity.createIntent(
                        context = context,
                        studyToolsResourceData = studyTool
                    )
                )
            }
            .launchIn(this)
    }

    // The checks below are independent. If several request states are non-null at the same time,
    // each matching dialog is composed, in this order, before the layout.
    ModalHost {
        // The same handler backs both dismiss and OK, so closing the dialog either way reaches
        // addHighlightAction through the same path.
        val addHighlightAction = unwrapAddHighlightAction(addHighlightState)
        if (addHighlightAction != null) {
            THAlertDialog.showAlert(title = ComposeResources.string(StringIds.native_pages_add_highlight_title), dismissCallback = CallbackHelpers.actionCallback(
                coroutineScope = coroutineScope,
                actionHandler = addHighlightAction
            ), destructiveActionLabel = ComposeResources.string(StringIds.ok), actionCallback = CallbackHelpers.actionCallback(
                coroutineScope = coroutineScope,
                actionHandler = addHighlightAction
            ), message = NativePageScreenComposables.addHighlightMessage)
        }
        // This request expects a Boolean answer. Cancelling or dismissing responds false, and the
        // Remove button responds true. Each response runs as a suspend call in the shared scope.
        val removeHighlightConfirmAction = unwrapRemoveHighlightAction(removeHighlightConfirmState)
        if (removeHighlightConfirmAction != null) {
            THAlertDialog.showAlert(title = ComposeResources.string(StringIds.native_pages_remove_highlight_confirm_title), destructiveCancelActionLabel = ComposeResources.string(StringIds.cancel), dismissCallback = CallbackHelpers.suspendCallback(coroutineScope = coroutineScope) {
                removeHighlightConfirmAction.respond(false)
            }, destructiveActionLabel = ComposeResources.string(StringIds.remove), actionCallback = CallbackHelpers.suspendCallback(coroutineScope = coroutineScope) {
                removeHighlightConfirmAction.respond(true)
            }, message = NativePageScreenComposables.removeHighlightConfirmMessage)
        }
        // This is an acknowledgement-only dialog. Like the add-highlight alert, it gives dismiss
        // and OK the same handler.
        val removeHighlightAction = unwrapRemoveHighlightTitleAction(removeHighlightState)
        if (removeHighlightAction != null) {
            THAlertDialog.showAlert(title = ComposeResources.string(StringIds.native_pages_remove_highlight_title), dismissCallback = CallbackHelpers.actionCallback(
                coroutineScope = coroutineScope,
                actionHandler = removeHighlightAction
            ), destructiveActionLabel = ComposeResources.string(StringIds.ok), actionCallback = CallbackHelpers.actionCallback(
                coroutineScope = coroutineScope,
                actionHandler = removeHighlightAction
            ), message = NativePageScreenComposables.removeHighlightMessage)
        }
        // Uses the same acknowledgement pattern, driven by the dismissAction() flow.
        val cannotAddNoteAction = unwrapCannotAddNoteAction(cannotAddNoteState)
        if (cannotAddNoteAction != null) {
            THAlertDialog.showAlert(title = ComposeResources.string(StringIds.native_pages_cannot_add_note_title), dismissCallback = CallbackHelpers.actionCallback(
                coroutineScope = coroutineScope,
                actionHandler = cannotAddNoteAction
            ), destructiveActionLabel = ComposeResources.string(StringIds.ok), actionCallback = CallbackHelpers.actionCallback(
                coroutineScope = coroutineScope,
                actionHandler = cannotAddNoteAction
            ), message = NativePageScreenComposables.cannotAddNoteMessage)
        }
        // Discard responds true. Both "go back" and dismissing outside the dialog respond false,
        // so changes are kept unless the user explicitly confirms.
        val discardChangesAction = unwrapDiscardChangesAction(discardChangesState)
        if (discardChangesAction != null) {
            THAlertDialog.showAlert(title = ComposeResources.string(StringIds.discard_changes_title), destructiveActionLabel = ComposeResources.string(StringIds.discard), destructiveCancelActionLabel = ComposeResources.string(StringIds.go_back), dismissCallback = CallbackHelpers.suspendCallback(coroutineScope = coroutineScope) {
                discardChangesAction.respond(false)
            }, actionCallback = CallbackHelpers.suspendCallback(coroutineScope = coroutineScope) {
                discardChangesAction.respond(true)
            }, message = NativePageScreenComposables.discardChangesMessage)
        }
        // The dialog gets the whole component along with the pending request, so it can reach
        // other component features as well as answer the request.
        val addNoteAction = unwrapAddNoteAction(addNoteState)
        if (addNoteAction != null) {
            AddNoteDialog(component, addNoteAction)
        }
        // The phone layout takes four inputs the tablet layout does not: the save, offline, thread
        // and ACE requests. Every callbackOf here is called again on each recomposition, because
        // none of them is remembered.
        if (isPhone()) {
            NativePageMobileLayout(
                saveAction = unwrapSaveAction(saveState),
                offlineAction = unwrapRemoveHighlightConfirmAction(offlineState),
                showThreadAction = unwrapHighlightAction(showThreadState),
                noteListAction = unwrapNoteListAction(noteListState),
                isReadOnly = isReadOnly,
                component = component,
                addNoteListAction = unwrapAddNoteListAction(addNoteListState),
                longTextEventAction = unwrapLongTextEventAction(longTextEventState),
                javaView = javaView,
                pageActionFlag = unwrapBooleanState(pageActionState),
                tocItemFlag = unwrapFlagState(tocItemState),
                pageProgressState = unwrapPageState(pageProgressState),
                isCourseEnabled = isCourseEnabled,
                coroutineScope = coroutineScope,
                settingsChangedFlag = unwrapSwitchState(settingsChangedState),
                readingProgressCallback = CallbackHelpers.callbackOf(coroutineScope, component.observeReadingProgress()),
                isPageLoadedAndAvailable = isPageLoadedAndAvailable,
                isBelowPageCountLimit = isBelowPageCountLimit,
                isBelowLastPageLimit = isBelowLastPageLimit,
                refreshCallback = CallbackHelpers.callbackOf(coroutineScope, component.observeRefresh()),
                showAceAction = unwrapShowAceAction(showAceState),
                contextCallback = CallbackHelpers.callbackOf(coroutineScope, component.observeContext()),
                searchCallback = CallbackHelpers.callbackOf(coroutineScope, component.observeSearch()),
                openPane = openPane,
                playerViewModel = playerViewModel
            )
        } else {
            // The save, offline, showThread and showAce states are still collected above but never
            // passed in here. Requests on those flows get no handler from this screen on tablets.
            renderNativePageTabletLayout(
                noteListAction = unwrapNoteListAction(noteListState),
                isReadOnly = isReadOnly,
                component = component,
                addNoteListAction = unwrapAddNoteListAction(addNoteListState),
                longTextEventAction = unwrapLongTextEventAction(longTextEventState),
                javaView = javaView,
                pageActionFlag = unwrapBooleanState(pageActionState),
                tocItemFlag = unwrapFlagState(tocItemState),
                pageProgressState = unwrapPageState(pageProgressState),
                isCourseEnabled = isCourseEnabled,
                coroutineScope = coroutineScope,
                settingsChangedFlag = unwrapSwitchState(settingsChangedState),
                readingProgressCallback = CallbackHelpers.callbackOf(coroutineScope, component.observeReadingProgress()),
                isPageLoadedAndAvailable = isPageLoadedAndAvailable,
                isBelowPageCountLimit = isBelowPageCountLimit,
                contextCallback = CallbackHelpers.callbackOf(coroutineScope, component.observeContext()),
                isBelowLastPageLimit = isBelowLastPageLimit,
                refreshCallback = CallbackHelpers.callbackOf(coroutineScope, component.observeRefresh()),
                searchCallback = CallbackHelpers.callbackOf(coroutineScope, component.observeSearch()),
                openPane = openPane,
                playerViewModel = playerViewModel
            )
        }
    }
}

/**
 * Each helper below returns State.value. Because the read happens during composition, the calling
 * composable recomposes whenever that State changes.
 */
private fun unwrapAddNoteListAction(t: State<Requester.Request<List<AddNoteRequest>, AddNoteRequest>?>): Requester.Request<List<AddNoteRequest>, AddNoteRequest>? = t.value

private fun unwrapCannotAddNoteAction(t: State<Requester.Request<Unit, Any>?>): Requester.Request<Unit, Any>? = t.value

private fun unwrapRemoveHighlightConfirmAction(t: State<Requester.Request<Unit, Any>?>): Requester.Request<Unit, Any>? = t.value

/**
 * This helper takes the observeFullscreen() state, which the caller passes as pageActionFlag.
 */
private fun unwrapBooleanState(t: State<Boolean>): Boolean = t.value

private fun unwrapPageState(t: State<PageProgressState>): PageProgressState = t.value

private fun unwrapFlagState(t: State<Boolean>): Boolean = t.value

private fun unwrapHighlightAction(t: State<Requester.Request<ShowThreadRequest, Any>?>): Requester.Request<ShowThreadRequest, Any>? = t.value

private fun unwrapShowAceAction(t: State<Requester.Request<ShowAceRequest, Any>?>): Requester.Request<ShowAceRequest, Any>? = t.value

private fun unwrapSwitchState(t: State<Boolean>): Boolean = t.value

/**
 * This helper takes lastPageIndex, which feeds the strict "below 3" check.
 */
private fun unwrapItemCount(t: State<Int>): Int = t.value

private fun unwrapAddNoteAction(t: State<Requester.Request<AddNoteRequest, Any>?>): Requester.Request<AddNoteRequest, Any>? = t.value

/**
 * This helper takes pageCount, for the second "below 3" check.
 */
private fun unwrapNoteCount(t: State<Int>): Int = t.value

private fun unwrapAddHighlightAction(t: State<Requester.Request<Unit, Any>?>): Requester.Request<Unit, Any>? = t.value

/**
 * This helper returns the Boolean-answer request that drives the remove-highlight confirmation,
 * which reads the canNavigateBack() flow.
 */
private fun unwrapRemoveHighlightAction(t: State<Requester.Request<Unit, Boolean>?>): Requester.Request<Unit, Boolean>? = t.value

private fun unwrapRemoveHighlightTitleAction(t: State<Requester.Request<Unit, Any>?>): Requester.Request<Unit, Any>? = t.value

/**
 * This helper returns the Boolean-answer request for the discard-changes dialog, which reads the
 * canShare() flow.
 */
private fun unwrapDiscardChangesAction(t: State<Requester.Request<Unit, Boolean>?>): Requester.Request<Unit, Boolean>? = t.value

private fun unwrapLongTextEventAction(t: State<Requester.Request<LongTextEvent, Any>?>): Requester.Request<LongTextEvent, Any>? = t.value

/**
 * This helper returns the request backed by the pickItem() flow: it carries a list of
 * PageIndexItem and answers with a single one.
 */
private fun unwrapNoteListAction(t: State<Requester.Request<List<PageIndexItem>, PageIndexItem>?>): Requester.Request<List<PageIndexItem>, PageIndexItem>? = t.value

/**
 * This helper reads the requestDismiss() flow. Only the phone layout uses it, as saveAction.
 */
private fun unwrapSaveAction(t: State<Requester.Request<Unit, Any>?>): Requester.Request<Unit, Any>? = t.value
