package unnamed

import android.view.View
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import android.annotation.SuppressLint
import android.webkit.WebView
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.core.view.doOnLayout
import com.belrelor.android.app.util.full_screen_animation.FullScreenCustomImageView
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.SnackbarHostState
import androidx.compose.foundation.layout.RowScope
import androidx.compose.ui.viewinterop.AndroidView
import com.belrelor.android.app.api.model.json.MetaItem
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Stable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.belrelor.android.app.native_pages.NativePageComponent
import com.belrelor.android.app.native_pages.features.AddNoteRequest
import com.belrelor.android.app.util.device.connection.ConnectionStateMonitor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/* The small pieces the native page's phone and tablet layouts are built from. */

/** An entry of the page's index, as the phone layout names it. */
typealias PageIndexEntry = PageIndexItem

/** Whether the banner says the app is offline, in the property form the layouts read. */
val ConnectionStateMonitor.BannerState.isOffline: Boolean get() = isOffline()

/** A click handler that answers [request] with Unit in [scope]. */
fun <I> respondOnClick(scope: CoroutineScope, request: Requester.Request<I, Any>): () -> Unit = {
    if (!request.isCancelled) scope.launch { request.respond(Unit) }
}

/** A click handler that sends one event into [events] in [scope]. */
fun emitOnClick(scope: CoroutineScope, events: MutableSharedFlow<Any>): () -> Unit = {
    scope.launch { events.emit(Unit) }
}

@JvmName("emitOnClickIn")
fun CoroutineScope.emitOnClick(events: MutableSharedFlow<Any>): () -> Unit = emitOnClick(this, events)

/** A click handler that runs a suspending [action] in [scope]. */
fun launchOnClick(scope: CoroutineScope, action: suspend () -> Unit): () -> Unit = { scope.launch { action() } }

@JvmName("launchOnClickIn")
fun CoroutineScope.launchOnClick(action: suspend () -> Unit): () -> Unit = launchOnClick(this, action)

/** A click handler that completes a side panel's pending request. */
fun <T> CoroutineScope.completeOnClick(request: PendingRequest<T>): () -> Unit = { launch { request.complete(Unit) } }

/**
 * A request shown in the tablet's side panel: [get] gives what to show, [complete] closes it and
 * wakes whoever waits in [await].
 */
class PendingRequest<T>(private val payload: T) {
    private val done = CompletableDeferred<Unit>()
    fun get(): T = payload
    suspend fun complete(result: Unit) {
        done.complete(result)
    }
    suspend fun await() = done.await()
}

/** What the tablet layout shows beside the page. */
sealed class SidePanelEvent
/** The page's questions, one at a time. */
object CloseEvent : SidePanelEvent()
class NotebookEvent(val notes: List<PageNote>) : SidePanelEvent()
class ShowAceEvent(val request: PendingRequest<ShowAceRequest>) : SidePanelEvent()
class ShowThreadEvent(val request: PendingRequest<ShowThreadRequest>) : SidePanelEvent()

object TabletLayoutDefaults {
    val questionTabWidth = 320.dp
}

/** A full-screen dialog's frame: its content gets the padding the frame leaves. */
@Composable
fun DialogScaffold(content: @Composable (PaddingValues) -> Unit) {
    Scaffold { padding -> content(padding) }
}

/** Shows [content] while [visible], sliding it in and out from below. */
@Composable
fun ColumnScope.VisibilityTransition(visible: Boolean, label: String, content: @Composable () -> Unit) {
    AnimatedVisibility(
        visible = visible,
        enter = slideInVertically { it },
        exit = slideOutVertically { it },
        label = label,
    ) { content() }
}

/** Whether the page's bottom bar shows; it hides while the reader scrolls down. */
@Stable
class BarsVisibilityState(initiallyHidden: Boolean, val enabled: Boolean) {
    var isBottomBarVisible by mutableStateOf(!initiallyHidden)
}

@Composable
fun rememberBarsVisibilityState(initiallyHidden: Boolean, enabled: Boolean): BarsVisibilityState =
    remember(enabled) { BarsVisibilityState(initiallyHidden, enabled) }

/**
 * Two panes side by side: [first] always, [second] while [showSecond]. The second pane takes the
 * [initialFraction] of the width (one of [fractions]).
 */
@Composable
fun ResizablePaneLayout(
    modifier: Modifier,
    fractions: List<Float>,
    initialFraction: Float,
    showSecond: Boolean,
    first: @Composable () -> Unit,
    second: @Composable () -> Unit,
) {
    val fraction = if (initialFraction in fractions) initialFraction else fractions.first()
    Row(modifier) {
        Box(Modifier.weight(if (showSecond) 1f - fraction else 1f).fillMaxHeight()) { first() }
        if (showSecond) {
            Box(Modifier.weight(fraction).fillMaxHeight()) { second() }
        }
    }
}

/** The tablet layout under the names the page screen passes. */
@Composable
internal fun renderNativePageTabletLayout(
    noteListAction: Requester.Request<List<PageIndexItem>, PageIndexItem>?,
    isReadOnly: Boolean,
    component: NativePageComponent,
    addNoteListAction: Requester.Request<List<AddNoteRequest>, AddNoteRequest>?,
    longTextEventAction: Requester.Request<LongTextEvent, Any>?,
    javaView: View,
    pageActionFlag: Boolean,
    tocItemFlag: Boolean,
    pageProgressState: PageProgressState,
    isCourseEnabled: Boolean,
    coroutineScope: CoroutineScope,
    settingsChangedFlag: Boolean,
    readingProgressCallback: () -> Unit,
    isPageLoadedAndAvailable: Boolean,
    isBelowPageCountLimit: Boolean,
    contextCallback: () -> Unit,
    isBelowLastPageLimit: Boolean,
    refreshCallback: () -> Unit,
    searchCallback: () -> Unit,
    openPane: MutableState<Boolean>,
    playerViewModel: PlayerViewModel,
) = NativePageTabletLayout(
    noteListAction, isReadOnly, component, addNoteListAction, longTextEventAction, javaView, pageActionFlag,
    tocItemFlag, pageProgressState, isCourseEnabled, coroutineScope, settingsChangedFlag, readingProgressCallback,
    isPageLoadedAndAvailable, isBelowPageCountLimit, contextCallback, isBelowLastPageLimit, refreshCallback,
    searchCallback, openPane, playerViewModel,
)

/** The phone layout under the names the page screen passes. */
@Composable
internal fun NativePageMobileLayout(
    saveAction: Requester.Request<Unit, Any>?,
    offlineAction: Requester.Request<Unit, Any>?,
    showThreadAction: Requester.Request<ShowThreadRequest, Any>?,
    noteListAction: Requester.Request<List<PageIndexItem>, PageIndexItem>?,
    isReadOnly: Boolean,
    component: NativePageComponent,
    addNoteListAction: Requester.Request<List<AddNoteRequest>, AddNoteRequest>?,
    longTextEventAction: Requester.Request<LongTextEvent, Any>?,
    javaView: View,
    pageActionFlag: Boolean,
    tocItemFlag: Boolean,
    pageProgressState: PageProgressState,
    isCourseEnabled: Boolean,
    coroutineScope: CoroutineScope,
    settingsChangedFlag: Boolean,
    readingProgressCallback: () -> Unit,
    isPageLoadedAndAvailable: Boolean,
    isBelowPageCountLimit: Boolean,
    isBelowLastPageLimit: Boolean,
    refreshCallback: () -> Unit,
    showAceAction: Requester.Request<ShowAceRequest, Any>?,
    contextCallback: () -> Unit,
    searchCallback: () -> Unit,
    openPane: MutableState<Boolean>,
    playerViewModel: PlayerViewModel,
) {
    // The notebook opens over the whole page on a phone.
    val tool = component.pageRenderer.collectAsState().value
    if (tool is NotebookTool) {
        androidx.compose.ui.window.Dialog(
            onDismissRequest = respondOnClick(coroutineScope, tool.requester),
            properties = androidx.compose.ui.window.DialogProperties(usePlatformDefaultWidth = false),
        ) { Notebook(component, tool.requester, true) }
    }
    // A thread or the AI tutor opens over the page on a phone, as beside it on a tablet.
    if (showThreadAction != null) {
        androidx.compose.ui.window.Dialog(onDismissRequest = respondOnClick(coroutineScope, showThreadAction)) {
            val request = showThreadAction.input
            AceLayout(
                url = request.url, client = component.getWebViewClient(), settings = component.settings,
                courseInfo = component.courseInfo, onBackPressed = respondOnClick(coroutineScope, showThreadAction),
                thread = request.username, userId = request.jat, label = request.label, courseId = request.courseId,
                component = component, onClose = respondOnClick(coroutineScope, showThreadAction), coroutine = coroutineScope,
            )
        }
    }
    if (showAceAction != null) {
        androidx.compose.ui.window.Dialog(onDismissRequest = respondOnClick(coroutineScope, showAceAction)) {
            val request = showAceAction.input
            AceContent(
                request.url, request.label, request.username, request.jat, request.courseId,
                component.getWebViewClient(), component.settings, component.courseInfo,
                respondOnClick(coroutineScope, showAceAction), Modifier.fillMaxSize(),
            )
        }
    }
    // The bar's more-options button opens its menu over the page: reading settings, threads, the notebook, listening.
    var moreOptions by remember { mutableStateOf(false) }
    NativePageMobileLayout(
        saveAction, offlineAction, null, null, noteListAction, isReadOnly, component, addNoteListAction,
        longTextEventAction, javaView, pageActionFlag, tocItemFlag, pageProgressState, isCourseEnabled, coroutineScope,
        settingsChangedFlag, readingProgressCallback, isPageLoadedAndAvailable, isBelowPageCountLimit, contextCallback,
        isBelowLastPageLimit, refreshCallback, true, { moreOptions = true; searchCallback() }, openPane, playerViewModel,
    )
    // A question block's open button pins its question: on a phone it shows in its sheet over the page, as the course's
    // module item that the page selects for it (getMetaItem).
    val sheetItem = component.getMetaItem().collectAsState().value
    if (tool is QuestionTool && sheetItem != null) QuestionSheet(component, sheetItem, coroutineScope)
    if (moreOptions) {
        // the speed dial's scrim keeps its labels readable over the page; a tap on it closes the menu
        com.leinardi.android.speeddial.compose.SpeedDialOverlay(visible = true, onClick = { moreOptions = false })
        Box(Modifier.fillMaxSize(), contentAlignment = androidx.compose.ui.Alignment.BottomEnd) {
            MoreOptionsFAB(coroutineScope, component, playerViewModel) { moreOptions = false }
        }
    }
    // A tapped image of the page opens full screen over it (the app's image zoom view); closing it answers the request.
    val image = component.onSelectionMade().stateFlow().collectAsState().value
    if (image != null) {
        androidx.compose.ui.viewinterop.AndroidView(
            factory = { context ->
                FullScreenCustomImageView(context).apply {
                    setOnCloseListener(object : FullScreenCustomImageView.OnCloseListener {
                        override fun onClose() = respondOnClick(coroutineScope, image)()
                    })
                    doOnLayout { openImage(image.input.sourceView, image.input.imageUrl, this, image.input.altText) }
                }
            },
            modifier = Modifier.fillMaxSize(),
        )
    }
}

/**
 * The phone's question sheet over the lower page: the question sheet ([QuestionSheetController]) shows the item's
 * screen under the item's header, until it leaves; closing it un-pins the question (the page's close requests), and
 * its block opens it again.
 */
@Composable
private fun QuestionSheet(component: NativePageComponent, item: MetaItem, scope: CoroutineScope) {
    val context = LocalContext.current
    val sheet = remember(item.id) { QuestionSheetController(context) }
    // the item's status and answer change (an answer sent from the sheet): its header is bound again, its screen stays
    remember(sheet, item) { sheet.setup(item, component.scrollPosition.value, MutableStateFlow(false)) }
    androidx.compose.runtime.DisposableEffect(sheet) { onDispose { sheet.dismiss() } }
    val close = { scope.launch { component.getCloseRequests().emit(Unit) }; Unit }
    val isOffline = component.bannerState.collectAsState().value.isOffline
    androidx.activity.compose.BackHandler(onBack = close)
    Box(Modifier.fillMaxSize(), contentAlignment = androidx.compose.ui.Alignment.BottomCenter) {
        Surface(Modifier.fillMaxWidth().fillMaxHeight(0.75f), shadowElevation = 8.dp) {
            ModuleItemSheetLayout(
                isExpanded = true, isFullHeight = false, showPortraitPrompt = false, sheetFraction = 1f, isDismissible = true,
                onExpand = {}, onClose = close, questionHeaderView = sheet.questionHeader, onSheetSizeChanged = {},
                initFragment = { sheet.selectPage(it, close) }, isOfflineUnsupported = isOffline,
            )
        }
    }
}

/** A prompt of the phone layout: a title, a text and two actions. */
data class AceRequest(
    val title: String,
    val subtitle: String,
    val description: String,
    val primaryActionText: String,
    val secondaryActionText: String,
)

typealias StudyToolRequest = AceRequest

/** A prompt's content: its texts and buttons; both buttons and closing answer it. */
@Composable
fun AceDialogContent(
    title: String,
    subtitle: String,
    description: String,
    primaryActionText: String,
    secondaryActionText: String,
    contentRenderer: PageWebViewClient,
    urlHandler: PageImageLoader,
    analyticsTracker: PageAnalytics,
    onClose: () -> Unit,
    modifier: Modifier,
) {
    Column(modifier.padding(24.dp)) {
        Text(title)
        Text(subtitle)
        Text(description, Modifier.padding(vertical = 16.dp))
        TextButton(onClose) { Text(primaryActionText) }
        TextButton(onClose) { Text(secondaryActionText) }
    }
}

/** The study-tool prompt: its primary action opens the study tools. */
@Composable
internal fun StudyToolDialogContent(
    title: String,
    subtitle: String,
    description: String,
    primaryActionText: String,
    secondaryActionText: String,
    contentRenderer: PageWebViewClient,
    urlHandler: PageImageLoader,
    analyticsTracker: PageAnalytics,
    onClose: () -> Unit,
    modifier: Modifier,
    component: NativePageComponent,
    onOpen: () -> Unit,
    scope: CoroutineScope,
) {
    Column(modifier.padding(24.dp)) {
        Text(title)
        Text(subtitle)
        Text(description, Modifier.padding(vertical = 16.dp))
        TextButton({ onOpen(); onClose() }) { Text(primaryActionText) }
        TextButton(onClose) { Text(secondaryActionText) }
    }
}

/** The AI tutor over the page: the tutor's side panel request, closed by [onClose]. */
@Composable
internal fun ShowAceDialogContent(scope: CoroutineScope, component: NativePageComponent, ttsVM: TtsViewModel, onClose: () -> Unit) {
    val event = component.getSidePanelEvent().collectAsStateValue()
    if (event is ShowAceEvent) {
        val request = event.request.get()
        AceContent(
            request.url, request.label, request.username, request.jat, request.courseId,
            component.getWebViewClient(), component.settings, component.courseInfo, onClose, Modifier.fillMaxSize(),
        )
    } else {
        Box(Modifier.fillMaxSize().clickable(onClick = onClose))
    }
}

@Composable
private fun <T> StateFlow<T>.collectAsStateValue(): T = collectAsState().value

/** What a request asks, under the name the phone layout reads. */
val <I, O> Requester.Request<I, O>.payload: I get() = input

/** The web page of the AI tutor or a thread, signed in with the reader's token. */
@SuppressLint("SetJavaScriptEnabled")
@Composable
fun AceContent(
    url: String,
    label: String,
    username: String,
    jat: String?,
    courseId: String?,
    webViewClient: TopHatWebViewClient,
    settings: WebViewConfigurer,
    courseInfo: HoudiniModulesTracker,
    onBack: () -> Unit,
    modifier: Modifier,
) {
    androidx.activity.compose.BackHandler(onBack = onBack)
    Column(modifier) {
        Text(label, Modifier.padding(16.dp))
        AndroidView(
            factory = { context ->
                WebView(context).apply {
                    settings.configure(this)
                    this.webViewClient = webViewClient
                    loadUrl(url, mapOf("COURSE-ID" to (courseId ?: ""), "Authorization" to "Bearer ${jat.orEmpty()}"))
                }
            },
            modifier = Modifier.fillMaxSize(),
        )
    }
}

/** The thread layout under the names the tablet layout passes. */
@Composable
internal fun AceLayout(
    url: String,
    client: TopHatWebViewClient,
    settings: WebViewConfigurer,
    courseInfo: HoudiniModulesTracker,
    onBackPressed: () -> Unit,
    thread: String,
    userId: String?,
    label: String,
    courseId: String?,
    component: NativePageComponent,
    onClose: () -> Unit,
    coroutine: CoroutineScope,
) = AceLayout(
    title = label, url = url, username = thread, userAgent = courseId, authToken = userId, client = client,
    userAgentUpdater = settings, authInterface = AuthInterface { component.resourceLoader.getJwt() },
    onClose = onClose, component = component, scope = coroutine,
    onClickFeedback = { coroutine.launch { component.feedbackSheetToggles.emit(Unit) } },
)

/** Asks before a highlight is made; its answer goes back to the request. */
@Composable
internal fun HighlightRequestDialog(component: NativePageComponent, request: Requester.Request<Unit, Any>, dismissible: Boolean) {
    val scope = androidx.compose.runtime.rememberCoroutineScope()
    THAlertDialog(
        onCancel = respondOnClick(scope, request),
        confirmText = ComposeResources.string(StringIds.ok),
        onConfirm = respondOnClick(scope, request),
        title = ComposeResources.string(StringIds.native_pages_add_highlight_title),
    )
}

/** The page itself under the bars: [content] gets the padding the bars leave. */
@Composable
internal fun NativePageRenderView(
    component: NativePageComponent,
    barsState: BarsVisibilityState,
    modifier: Modifier,
    content: @Composable (PaddingValues) -> Unit,
) {
    Box(modifier) { content(PaddingValues(0.dp)) }
}

/** The phone's bottom bar: the page's bottom bar under the phone layout's argument names. */
@Composable
fun NativePageBottomActionsView(
    progressState: PageProgressState,
    isOnline: Boolean,
    onPanelClose: () -> Unit,
    onBack: () -> Unit,
    onContents: () -> Unit,
    onNotes: () -> Unit,
    isDarkMode: Boolean,
    onStudyToolClicked: () -> Unit,
    onBookmark: () -> Unit,
    isNotesVisible: Boolean,
    saveAcePopupCount: () -> Unit,
    isReadOnly: Boolean,
    isPageLoaded: Boolean,
    saveStudyToolPopupCount: () -> Unit,
    onMoreOptions: () -> Unit,
    onTts: () -> Unit,
    showMoreOptions: Boolean,
    isShowedPopup: MutableState<Boolean>,
    isOffline: Boolean,
    isPlayerVisible: Boolean,
) = NativePagesBottomBar(
    progressState, isOnline, onPanelClose, onBack, onContents, onNotes, isDarkMode, onStudyToolClicked, onBookmark,
    isNotesVisible, saveAcePopupCount, isReadOnly, isPageLoaded, saveStudyToolPopupCount, onMoreOptions, onTts,
    showMoreOptions, isShowedPopup, isOffline, isPlayerVisible,
)

/**
 * What shows over the whole page, on phones and tablets: the page settings (both layouts offer
 * them: the phone's more-options item and the tablet bar's button), whose sheet fills the page.
 */
@Composable
internal fun NativePageOverlays(component: NativePageComponent) {
    PageSettingsDialog(component)
}

/** What follows the tablet's panes in its column: the symbol keyboard of the focused answer field. */
@Composable
internal fun NativePagePopups(component: NativePageComponent) {
    SymbolKeyboardSheet(component)
}

/** The tab that opens the page's questions beside it. */
@Composable
fun QuestionTab(title: String, progress: PageProgressState, onClick: () -> Unit, modifier: Modifier) {
    Surface(modifier.clickable(onClick = onClick)) {
        Column(Modifier.padding(12.dp)) {
            Text(title, maxLines = 1)
            if (progress.isProgressVisible) Text("${progress.answered}/${progress.answerable}")
        }
    }
}

/** The toolbar over the keyboard while a word blank is edited. */
@Composable
fun BlankInputToolbar(blank: EditTextHolder, onDone: () -> Unit) {
    Row(Modifier.fillMaxWidth()) {
        TextButton(onDone) { Text(ComposeResources.string(StringIds.done)) }
    }
}

/** The page's notebook beside it: the notebook of the pinned notebook request, as the phone shows it over the page. */
@Composable
internal fun NotebookContent(component: NativePageComponent, notes: List<PageNote>, header: Boolean) {
    (component.pageRenderer.collectAsState().value as? NotebookTool)?.let { Notebook(component, it.requester, header) }
}

/** The tablet's dialogs: the same choosers as the phone's. */
@Composable
internal fun NativePageDialogs(
    pageIndexAction: Requester.Request<List<PageIndexItem>, PageIndexItem>?,
    showBottomBar: Boolean,
    component: NativePageComponent,
    noteAction: Requester.Request<List<AddNoteRequest>, AddNoteRequest>?,
    longTextAction: Requester.Request<LongTextEvent, Any>?,
    ttsVM: TtsViewModel,
) = NativePageIndexAndNoteActionBar(pageIndexAction, showBottomBar, component, noteAction, longTextAction, ttsVM)

/**
 * The page's choosers: the page index (the pick jumps there), the notes on one selection (the
 * pick opens), and a long text read in full. Dismissing either chooser answers no pick.
 */
@Composable
internal fun NativePageIndexAndNoteActionBar(
    pageIndexAction: Requester.Request<List<PageIndexEntry>, PageIndexEntry>?,
    blurEnabled: Boolean,
    component: NativePageComponent,
    noteAction: Requester.Request<List<AddNoteRequest>, AddNoteRequest>?,
    longTextAction: Requester.Request<LongTextEvent, Any>?,
    ttsVM: TtsViewModel,
) {
    val scope = androidx.compose.runtime.rememberCoroutineScope()
    if (pageIndexAction != null) {
        // dismissed, the index answers no pick (PageIndexController's request takes none)
        @Suppress("UNCHECKED_CAST")
        val none = { scope.launch { (pageIndexAction as Requester.Request<*, PageIndexEntry?>).respond(null) }; Unit }
        Chooser(pageIndexAction.input, { it.text }, none) { item -> scope.launch { pageIndexAction.respond(item) } }
    }
    SelectNoteDialog(true, noteAction)
    if (longTextAction != null) {
        val text = longTextAction.input
        AlertDialog(
            onDismissRequest = respondOnClick(scope, longTextAction),
            confirmButton = { TextButton(respondOnClick(scope, longTextAction)) { Text(ComposeResources.string(StringIds.ok)) } },
            title = text.title?.let { { Text(it) } },
            text = { Text(text.text) },
        )
    }
    TextToSpeechDialog(ttsVM)
}

@Composable
private fun <T> Chooser(items: List<T>, label: (T) -> String, onDismiss: () -> Unit = {}, onPick: (T) -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {},
        text = {
            LazyColumn {
                items(items) { item ->
                    Text(label(item), Modifier.fillMaxWidth().clickable { onPick(item) }.padding(12.dp))
                }
            }
        },
    )
}

/* The page component's streams under the names the layouts read. */
internal fun NativePageComponent.getConnectionState() = observeConnectionState()
internal val NativePageComponent.bannerState get() = observeConnectionState()
/** The tablet bar's settings button: the stream the settings dialog opens on (the phone's reading-settings item sends on it too). */
internal fun NativePageComponent.getHighlights() = observeBanner()
internal fun NativePageComponent.getMenu() = observeMenu()
/** The bars' AI tutor button (the more-options notes item sends to observeBookmarks: the notebook). */
internal fun NativePageComponent.getBookmarks() = aceClicks
internal val NativePageComponent.bookmarkEvents get() = aceClicks
internal fun NativePageComponent.getSettings() = settings
internal val NativePageComponent.panelSelection get() = getActionRequests()
/** The phone bar's index button: the tablet bar's index stream. */
internal val NativePageComponent.notesEvents get() = observeMenu()
internal val NativePageComponent.contentRenderer get() = styleProvider
internal val NativePageComponent.urlHandler get() = navigator
internal val NativePageComponent.analyticsTracker get() = analytics
internal fun NativePageComponent.getWebViewClient() = TopHatWebViewClient()
internal val EditTextHolder.type get() = blankType
internal val EditTextHolder.view get() = editText
internal val NativePageComponent.focusedInput get() = getFocusedBlank()

/** A click handler that sends one event into [events] in [scope]. */
fun emitAction(scope: CoroutineScope, events: MutableSharedFlow<Any>): () -> Unit = emitOnClick(scope, events)

/** A plain top bar. */
@Composable
fun TopHatAppBar(
    navigationIcon: @Composable () -> Unit,
    title: @Composable () -> Unit,
    actions: @Composable RowScope.() -> Unit,
) = TopAppBar(title = title, navigationIcon = navigationIcon, actions = actions)

@Composable
fun AppDivider(modifier: Modifier = Modifier) = Divider(modifier)

/** The AI tutor's feedback sheet under the names the tutor's layout passes. */
@Composable
internal fun FeedbackSheet(coroutineScope: CoroutineScope, component: NativePageComponent, sheetState: SnackbarHostState) =
    AceFeedbackBottomSheet(coroutineScope, component, sheetState)

/** The note field's hint. */
internal fun placeholderLambda(): @Composable () -> Unit = NoteDialogComposables.placeholderLambda
