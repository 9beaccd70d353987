/*
 * Declares what a native page's parts share, built by Factory.create from the activity, its
 * SettingsView, an optional page id and the course, logged-in and app components. Its members are
 * of three kinds: flows that one part emits into and others collect, Requester objects that take
 * an input and give back a typed reply, and services, factories and settings values. Most flows
 * are exposed as mutable types, so any holder of the component can both emit and collect on the
 * same instance. That makes these flows the state the page's views share.
 */
package com.belrelor.android.app.native_pages

import android.app.Activity
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.belrelor.android.app.AppComponent
import com.belrelor.android.app.api.model.json.MetaItem
import com.belrelor.android.app.assigned_screenv2.study_tool.ui.StudyToolActivity
import com.belrelor.android.app.course.dagger_component.CourseComponent
import com.belrelor.android.app.native_pages.features.AddNoteRequest
import com.belrelor.android.app.native_pages.settings.PageBrightnessModeType
import com.belrelor.android.app.native_pages.settings.PageDarkModeType
import com.belrelor.android.app.network.logged_in.LoggedInComponent
import com.belrelor.android.app.util.device.connection.ConnectionStateMonitor
import unnamed.AddHighlightRequest
import unnamed.ActiveToolFlow
import unnamed.AddNoteContract
import unnamed.BlockInlineModuleData
import unnamed.ClassThread
import unnamed.ComponentProvider2
import unnamed.ComposeDependencies
import unnamed.CopyRequest
import unnamed.DoubleTapRequest
import unnamed.EditTextHolder
import kotlinx.coroutines.flow.MutableSharedFlow
import unnamed.FeedbackInput
import unnamed.FullScreenImage
import unnamed.HoudiniModulesTracker
import unnamed.InlineModuleState
import unnamed.JwtBridge
import unnamed.LongTextEvent
import unnamed.NotebookState
import kotlinx.coroutines.flow.StateFlow
import unnamed.PageAnalytics
import unnamed.PageImageLoader
import unnamed.PageIndexItem
import unnamed.PageNote
import unnamed.PageProgressState
import unnamed.PageSettingsSource
import unnamed.PageWebViewClient
import unnamed.QuestionNavigationBarState
import unnamed.Requester
import unnamed.SelectionRangeCalculator
import unnamed.SettingsView
import unnamed.ShowAceRequest
import unnamed.ShowThreadRequest
import unnamed.SidePanelEvent
import unnamed.SpannableProvider
import unnamed.TextSelection
import kotlinx.coroutines.flow.MutableStateFlow
import unnamed.WebViewConfigurer

internal interface NativePageComponent {

    /**
     * A MutableSharedFlow<Any> carries signals with no fixed payload type; unless it was built
     * with replay, a collector sees only what is emitted while it collects.
     */
    fun observeRefresh(): MutableSharedFlow<Any>
    fun observeMenu(): MutableSharedFlow<Any>
    fun observeMetaData(): MutableSharedFlow<Any>
    /**
     * A MutableStateFlow always holds a current value, which a new collector receives first, and
     * it skips an emission equal to that value; null is a valid value here.
     */
    fun observeLayout(): MutableStateFlow<EditTextHolder?>
    fun observeBanner(): MutableSharedFlow<Any>
    fun observeLoading(): MutableStateFlow<Boolean>
    fun observeContext(): MutableSharedFlow<Any>
    fun observeMetaItem(): MutableStateFlow<MetaItem>
    fun observeSearch(): MutableSharedFlow<Any>
    fun observeTheme(): MutableSharedFlow<Any>
    fun observeIsPlaying(): MutableStateFlow<Boolean>
    fun observeProgress(): MutableSharedFlow<Any>
    fun observeSelectionStart(): MutableSharedFlow<Any>
    fun observeSelection(): MutableSharedFlow<CopyRequest>
    fun observeAnnotations(): MutableSharedFlow<Any>
    fun observeVisibility(): MutableStateFlow<Boolean>
    fun observeScroll(): MutableSharedFlow<Any>
    fun observeHeader(): MutableStateFlow<QuestionNavigationBarState>
    /**
     * Read-only, so callers can observe this String-keyed Int map but cannot change it through
     * this interface.
     */
    fun observeHighlightCounts(): StateFlow<Map<String, Int>>
    fun observeHighlights(): MutableSharedFlow<DoubleTapRequest>
    fun observeNotes(): MutableSharedFlow<List<PageNote>>
    fun observeLinks(): MutableSharedFlow<AddHighlightRequest>
    fun observeDownloads(): MutableSharedFlow<ClassThread>
    fun observeNotices(): MutableStateFlow<BlockInlineModuleData>
    fun observeTopics(): MutableSharedFlow<FeedbackInput>
    fun observeBookmarks(): MutableSharedFlow<Any>
    /**
     * Read-only, unlike observeTocItem below, which any holder may set.
     */
    fun observePageIndex(): StateFlow<Int>
    fun observeStudyTools(): MutableSharedFlow<StudyToolActivity.StudyToolsResourceData>

    fun observeError(): MutableSharedFlow<Any>

    fun observeConnectionState():StateFlow<ConnectionStateMonitor.BannerState>

    fun observeTextSize(): MutableStateFlow<Int>

    fun observeAddNoteRequest(): MutableSharedFlow<AddNoteRequest>

    fun observeReadingProgress(): MutableSharedFlow<Any>

    fun observeTocItem(): MutableStateFlow<PageProgressState>

    fun observeFullscreen(): MutableStateFlow<Boolean>

    fun observeEditing(): MutableStateFlow<Boolean>

    /**
     * Each Requester's first type is what request takes and the second is what it returns, as
     * AddNoteResolver shows with the note-choice dialog: a list of choices goes in and the chosen
     * one comes out.
     */
    fun pickItem(): Requester<List<PageIndexItem>, PageIndexItem>
    fun onLinkClicked(): Requester<LongTextEvent, Any>
    fun onSelectionMade(): Requester<FullScreenImage, Any>
    fun onSettingsChanged(): Requester<ShowAceRequest, Any>
    fun onPageAction(): Requester<ShowThreadRequest, Any>
    fun requestDismiss(): Requester<Unit, Any>
    fun sendAddNote(): Requester<AddNoteRequest, Any>
    fun selectNote(): Requester<List<AddNoteRequest>, AddNoteRequest>
    /**
     * Unit-input requesters ask without data; canShare and canNavigateBack answer with a Boolean,
     * and the others with an untyped reply.
     */
    fun canShare(): Requester<Unit, Boolean>
    fun canNavigateBack(): Requester<Unit, Boolean>
    fun notifyNoteRemoved(): Requester<Unit, Any>
    fun notifyNoteAdded(): Requester<Unit, Any>
    fun retryAction(): Requester<Unit, Any>
    fun dismissAction():Requester<Unit,Any>
    /** Asks to go offline-reading (the phone layout's offline prompt). */
    fun observeOffline(): Requester<Unit, Any>
    /** Opens a discussion thread of the page beside it. */
    fun showThread(): Requester<ShowThreadRequest, Any>
    /** Opens the AI tutor about the page. */
    fun showAce(): Requester<ShowAceRequest, Any>

    /* What the phone and tablet layouts read and send besides the above. */
    /** What shows beside the page on a tablet, or null for nothing. */
    fun getSidePanelEvent(): StateFlow<SidePanelEvent?>
    /**
     * These get-prefixed StateFlows are read-only: a collector gets the current value at once and
     * then each change.
     */
    fun getShowQuestionTab(): StateFlow<Boolean>
    fun getProgress(): StateFlow<PageProgressState>
    /** The answer field that has the focus, or null. */
    fun getFocusedBlank(): StateFlow<EditTextHolder?>
    /** The question block the reader is at, or null. */
    fun getHeader(): StateFlow<BlockInlineModuleData?>
    /**
     * Nullable, unlike observeMetaItem, which is a MutableStateFlow of non-null MetaItem.
     */
    fun getMetaItem(): StateFlow<MetaItem?>
    /**
     * These SharedFlows carry one-off taps and requests; unless a flow replays, a collector misses
     * events emitted before it starts.
     */
    fun getQuestionTabClicks(): MutableSharedFlow<Any>
    /** A side panel picked from the bottom bar; null closes it. */
    fun getActionRequests(): MutableSharedFlow<Any?>
    fun getNotes(): MutableSharedFlow<Any>
    fun getCloseRequests(): MutableSharedFlow<Any>
    fun getBlankInputDone(): MutableSharedFlow<Any>
    /**
     * These are properties rather than functions, but they are event flows of the same kind as
     * above.
     */
    val openStudyToolEvents: MutableSharedFlow<Any>
    val backEvents: MutableSharedFlow<Any>
    val contentsEvents: MutableSharedFlow<Any>
    /** Whether the symbol keyboard shows, and the events that close it. */
    val showSymbolKeyboard: StateFlow<Boolean>
    val closeSymbolKeyboardEvents: MutableSharedFlow<Any>
    /** Each event opens the AI tutor's feedback sheet, or closes it when it shows. */
    val feedbackSheetToggles: MutableSharedFlow<Any>
    /** The bars' AI tutor button: each event opens the tutor about the page. */
    val aceClicks: MutableSharedFlow<Any>



    fun attachFragment(fragment: NativePageFragment)
    val viewFactory: ComponentProvider2.Factory
    val styleProvider: PageWebViewClient
    val settings: WebViewConfigurer
    val analytics: PageAnalytics
    val courseInfo: HoudiniModulesTracker
    val eventFactory: SpannableProvider.Factory
    val speechSession: NotebookState.Factory
    val navigator: PageImageLoader
    val routerFactory: ComposeDependencies.Factory
    val navigationFactory: InlineModuleState.Factory
    val dataSource: SelectionRangeCalculator
    val pageRenderer: ActiveToolFlow
    val brightnessMode: StateFlow<PageBrightnessModeType>
    val darkMode: StateFlow<PageDarkModeType>
    val scrollPosition:StateFlow<Int>
    /**
     * isPageLoaded, isReadOnly and isNoteEditable are plain Booleans that are read on each access,
     * not observed, so only code that reads them again sees a change.
     */
    val isPageLoaded:Boolean
    val annotationFactory : PageSettingsSource.Factory
    val isReadOnly: Boolean
    val isNoteEditable: Boolean
    /**
     * Crash reports go through the FirebaseCrashlytics instance held here.
     */
    val crashReporter: FirebaseCrashlytics
    val presenterFactory: AddNoteContract.Factory
    /**
     * lastPageIndex and pageCount are read-only state flows.
     */
    val lastPageIndex: StateFlow<Int>
    val pageCount: StateFlow<Int>
    val resourceLoader:JwtBridge

    /**
     * create takes a nullable pageId, so a component can be built without a page id, whereas
     * NativePageActivity.createIntent always stores one.
     */
    interface Factory {

        fun create(
            activity: Activity,
            nativePageView: SettingsView,
            pageId: String?,
            courseComponent: CourseComponent,
            loggedInComponent: LoggedInComponent,
            appComponent: AppComponent
        ): NativePageComponent
    }
}
