package com.belrelor.android.app.native_pages

import android.app.Activity
import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.view.accessibility.AccessibilityManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.belrelor.android.app.AppComponent
import com.belrelor.android.app.AppComponentImpl
import com.belrelor.android.app.api.model.json.MetaItem
import com.belrelor.android.app.assigned_screenv2.study_tool.ui.StudyToolActivity
import com.belrelor.android.app.course.dagger_component.CourseComponent
import com.belrelor.android.app.native_pages.features.AddNoteRequest
import com.belrelor.android.app.native_pages.features.AddNoteResolver
import com.belrelor.android.app.native_pages.settings.PageBrightnessModeType
import com.belrelor.android.app.native_pages.settings.PageDarkModeType
import com.belrelor.android.app.native_pages.utils.SplitScreenPriority
import com.belrelor.android.app.network.logged_in.LoggedInComponent
import com.belrelor.android.app.util.device.connection.ConnectionStateMonitor
import com.belrelor.android.app.native_pages.tts.TtsProgressPrefs
import com.belrelor.android.app.native_pages.tts.graph
import com.belrelor.android.app.repository.features.launchdarkly.FeatureFlags
import com.belrelor.android.app.native_pages.features.CourseType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.MutableStateFlow
import unnamed.AccessibilityChecker
import unnamed.ActiveToolFlow
import unnamed.AddHighlightRequest
import unnamed.AddNoteContract
import unnamed.AddNoteContractImpl
import unnamed.Base64Encoder
import unnamed.BottomBarScrollEffect
import unnamed.PageIndexController
import unnamed.BlankData
import unnamed.BlockInlineModuleData
import unnamed.BlockModuleData
import unnamed.QuestionSheetItemSelector
import unnamed.Clock4
import unnamed.CourseEventTracker
import unnamed.FeatureSet
import unnamed.ClassThread
import unnamed.ComponentProvider2
import unnamed.ComposeDependencies
import unnamed.ContentBlock
import unnamed.ContentId
import unnamed.CopyRequest
import unnamed.DoubleTapRequest
import unnamed.EditTextHolder
import unnamed.FeedbackInput
import unnamed.FullScreenImage
import unnamed.HoudiniModulesTracker
import unnamed.InlineModuleState
import unnamed.JwtBridge
import unnamed.LatexImageLoader
import unnamed.LongTextEvent
import unnamed.MapViewBinder
import unnamed.MutableValue
import unnamed.NativePagePresenter
import unnamed.PageLoader
import unnamed.ContentIdMap
import unnamed.PageIdSource
import unnamed.ThreadCountProvider
import unnamed.CourseTree
import unnamed.StudyToolPopupViewModel
import unnamed.StudyToolsStarter
import unnamed.PrivateAiTutorLauncher
import unnamed.ClassThreadsLoader
import unnamed.ClassThreadMetrics
import unnamed.UserRepository
import unnamed.userSessionStore
import unnamed.PageViewModel
import unnamed.AnswerEvent
import androidx.fragment.app.FragmentActivity
import unnamed.PageSurveyPresenter
import unnamed.ModuleItems
import unnamed.ModuleItemsSource
import unnamed.ModuleItemClickHandler
import unnamed.SurveyStore
import unnamed.PreferencesStore
import unnamed.IoDispatcher
import unnamed.PlainText
import unnamed.TtsViewModel
import unnamed.FullScreenImageHandler
import unnamed.NotebookShowAction
import unnamed.NotebookState
import unnamed.PageNotebook
import unnamed.NoteSpans
import unnamed.NoteTypeSpan
import unnamed.PageHighlightCreator
import unnamed.PageHighlightRemover
import unnamed.SuspendingStartable
import unnamed.mapState
import unnamed.TextScale
import kotlinx.coroutines.flow.StateFlow
import unnamed.PageAnalytics
import unnamed.PageImageLoader
import unnamed.PageIndexItem
import unnamed.PageNote
import unnamed.PageProgressState
import unnamed.PageDeeplinkSync
import unnamed.PageScrollState
import unnamed.PageSettingsSource
import unnamed.PageSettings
import unnamed.PageWebViewClient
import unnamed.PlayerViewModel
import unnamed.QuestionBlockState
import unnamed.AnswersManager
import unnamed.CloseEvent
import unnamed.InlineQuestionPane
import unnamed.QuestionTool
import unnamed.NotebookTool
import unnamed.NotebookEvent
import unnamed.AceTool
import unnamed.ShowAceEvent
import unnamed.ThreadsTool
import unnamed.ShowThreadEvent
import unnamed.PendingRequest
import unnamed.QuestionViewFactory
import unnamed.QuestionNavigationBarState
import unnamed.Requester
import unnamed.ResourceProvider
import unnamed.ScreenResult
import unnamed.SelectionRangeCalculator
import unnamed.ServerTimeRepository
import unnamed.SettingsView
import unnamed.ShowAceRequest
import unnamed.ShowThreadRequest
import unnamed.SidePanelEvent
import unnamed.SpannableProvider
import unnamed.WebViewConfigurer

/**
 * The native page screen's graph, one per page opened: the streams its layouts and its fragment
 * share, the requesters its dialogs answer, and the course's objects it reads. The course graph
 * (CourseComponentImpl) registers [Factory] for NativePageFragment.
 */
internal class NativePageComponentImpl(
    private val activity: Activity,
    private val view: SettingsView,
    private val pageId: String,
    private val course: PageCourseParts,
    private val app: AppComponentImpl,
    private val serverTime: ServerTimeRepository,
    private val courseComponent: CourseComponent,
) : NativePageComponent {

    /** What the course graph hands a page: the objects it already holds for the open course. */
    class PageCourseParts(
        val courseInfo: HoudiniModulesTracker,
        val jwtBridge: JwtBridge,
        /** The page's view model (its content, notes and listeners) for a page id. */
        val pageViewModel: (pageId: String) -> PageViewModel,
        /** The course tree's content-id map: the content id each tree item (a page) holds. */
        val contentIds: MutableStateFlow<ContentIdMap>,
        /** The course's tree (the study tools read a page's lineage from it). */
        val courseTree: MutableStateFlow<CourseTree?>,
        /** The course's answers: the page's question blocks hear theirs graded. */
        val answers: AnswersManager,
        /** The course's items that a link of a page may open, by id (none before the course's content state). */
        val linkTargets: () -> ModuleItems?,
    )

    /** Builds a page's component from the course graph's parts, for the course component it is given. */
    class Factory(private val parts: (CourseComponent) -> PageCourseParts) : NativePageComponent.Factory {
        override fun create(
            activity: Activity,
            nativePageView: SettingsView,
            pageId: String?,
            courseComponent: CourseComponent,
            loggedInComponent: LoggedInComponent,
            appComponent: AppComponent
        ): NativePageComponent = NativePageComponentImpl(
            activity, nativePageView, checkNotNull(pageId), parts(courseComponent), appComponent as AppComponentImpl,
            loggedInComponent.secureStorage, courseComponent,
        )
    }

    /** A member that nothing of the page's jobs runs through yet (no part builds its object). */
    private fun notWired(member: String): Nothing =
        throw UnsupportedOperationException("NativePageComponent.$member is not wired yet")

    // region listening (text-to-speech)
    /** The blocks as the page's list shows them (its adapter publishes them): what listening reads. */
    private val shownBlocks = MutableStateFlow<List<ContentBlock>>(emptyList())

    /** The page's read-aloud state over the app's one player, offered when the android-tts flag is on. */
    private fun playerViewModel() = PlayerViewModel(
        shownBlocks, app.graph().ttsPlayer(), pageId, app.loggedInComponent?.surveyRepository?.currentCourseId().orEmpty(),
        app.featureFlags.get(FeatureFlags.tts), TtsProgressPrefs(context),
    )
    // endregion

    private fun <T> event() = MutableSharedFlow<T>(extraBufferCapacity = 1)

    // region page tools (the AI tutor)
    /** The bottom bar's AI tutor button opens the tutor's web page about this page (its content id) over the page. */
    private fun privateAiTutor() = PrivateAiTutorLauncher(
        UserRepository(userSessionStore { app.sessionManager.getActiveSession()?.user }), app.loggedInComponent!!.userProvider,
        app.developmentManager.getServerAddress(), app.loggedInComponent!!.surveyRepository, pageViewModel,
        PageIdSource(pageViewModel, course.contentIds), app.metricManager, aceClicks, ace, splitScreenPriority,
    )
    override val aceClicks: MutableSharedFlow<Any> = event()

    /**
     * A paragraph's thread button and the more-options class threads item (a block's or the page's class
     * threads) and the tablet bar's threads button (the page's) open the class threads' web page beside or over the page.
     */
    private fun classThreads() = ClassThreadsLoader(
        UserRepository(userSessionStore { app.sessionManager.getActiveSession()?.user }), app.loggedInComponent!!.userProvider,
        app.developmentManager.getServerAddress(), app.loggedInComponent!!.surveyRepository, pageViewModel, crashReporter,
        PageIdSource(pageViewModel, course.contentIds), merge(downloads, actionRequests.map { it as? ClassThread }), threads,
        splitScreenPriority, ClassThreadMetrics(app.metricManager),
    )

    private val studyToolPopupSaves = event<Any>()

    /** The bar's study tool button shows for a page long enough to study; it opens the study tools on the page. */
    @Suppress("UNCHECKED_CAST")
    private fun studyToolPrompt() = FeatureSet(
        StudyToolsStarter(pageViewModel, app.featureFlags, editing),
        StudyToolPopupViewModel(readingProgress, studyTools, darkMode, studyToolPopupSaves, course.courseTree as MutableStateFlow<CourseTree>, app.readingSettings, pageViewModel),
    )
    // endregion

    // region streams the fragment and the layouts share
    private val refresh = event<Any>()
    private val menu = event<Any>()
    private val highlights = event<DoubleTapRequest>()
    private val copies = event<CopyRequest>()
    private val highlightRequests = event<AddHighlightRequest>()
    private val noteDeletes = event<List<PageNote>>()
    private val addNoteRequests = event<AddNoteRequest>()
    private val pagePosition = MutableStateFlow(0)
    private val scrollDeltas = event<Int>()
    /** Whether the page settings sheet shows (PageSettingsDialog): closed until the reader opens it. */
    private val loading = MutableStateFlow(false)
    private val progress = MutableStateFlow(PageProgressState(false, 0, 0))
    private val focusedBlank = MutableValue<EditTextHolder?>(null)
    private val currentQuestion = MutableValue<BlockInlineModuleData?>(null)
    private val currentItem = MutableStateFlow<MetaItem?>(null)
    private val questionTabShown = MutableStateFlow(false)
    private val notebook = Requester<Unit, Any>()
    private val threads = Requester<ShowThreadRequest, Any>()
    private val ace = Requester<ShowAceRequest, Any>()
    private val splitScreenPriority = MutableValue(SplitScreenPriority.NONE)
    // endregion

    /** The study tool tooltip's shown events (the layouts pass this stream as saveStudyToolPopupCount). */
    override fun observeRefresh(): MutableSharedFlow<Any> = studyToolPopupSaves
    override fun observeMenu(): MutableSharedFlow<Any> = menu
    private val metaData = event<Any>()
    override fun observeMetaData(): MutableSharedFlow<Any> = metaData
    override fun observeLayout(): MutableStateFlow<EditTextHolder?> = focusedBlank
    private val banner = event<Any>()
    override fun observeBanner(): MutableSharedFlow<Any> = banner
    override fun observeLoading(): MutableStateFlow<Boolean> = loading
    private val contextEvents = app.acePopupCountEvents
    override fun observeContext(): MutableSharedFlow<Any> = contextEvents
    override fun observeMetaItem(): MutableStateFlow<MetaItem> = notWired("observeMetaItem")
    private val search = event<Any>()
    override fun observeSearch(): MutableSharedFlow<Any> = search
    private val theme = event<Any>()
    override fun observeTheme(): MutableSharedFlow<Any> = theme
    private val playing = MutableStateFlow(false)
    override fun observeIsPlaying(): MutableStateFlow<Boolean> = playing
    private val progressEvents = event<Any>()
    override fun observeProgress(): MutableSharedFlow<Any> = progressEvents
    private val selectionStarts = event<Any>()
    override fun observeSelectionStart(): MutableSharedFlow<Any> = selectionStarts
    override fun observeSelection(): MutableSharedFlow<CopyRequest> = copies
    private val annotations = event<Any>()
    override fun observeAnnotations(): MutableSharedFlow<Any> = annotations
    private val visibility = MutableStateFlow(false)
    override fun observeVisibility(): MutableStateFlow<Boolean> = visibility
    private val scroll = event<Any>()
    override fun observeScroll(): MutableSharedFlow<Any> = scroll
    private val header = MutableStateFlow(QuestionNavigationBarState())
    override fun observeHeader(): MutableStateFlow<QuestionNavigationBarState> = header
    /** Each paragraph's number of class threads (by block id), from the course's class threads of this page. */
    private val highlightCounts by lazy {
        ThreadCountProvider().observeCounts(courseComponent.getClassThreadRepository(), PageIdSource(pageViewModel, course.contentIds), Dispatchers.Main)
    }
    override fun observeHighlightCounts(): StateFlow<Map<String, Int>> = highlightCounts
    override fun observeHighlights(): MutableSharedFlow<DoubleTapRequest> = highlights
    override fun observeNotes(): MutableSharedFlow<List<PageNote>> = noteDeletes
    override fun observeLinks(): MutableSharedFlow<AddHighlightRequest> = highlightRequests
    private val downloads = event<ClassThread>()
    override fun observeDownloads(): MutableSharedFlow<ClassThread> = downloads
    override fun observeNotices(): MutableStateFlow<BlockInlineModuleData> = notWired("observeNotices")
    private val topics = event<FeedbackInput>()
    override fun observeTopics(): MutableSharedFlow<FeedbackInput> = topics
    private val bookmarks = event<Any>()
    override fun observeBookmarks(): MutableSharedFlow<Any> = bookmarks
    /** The settings dialog's brightness level: the reader's, in the app's one reading-settings store. */
    override fun observePageIndex(): StateFlow<Int> = app.readingSettings.brightnessLevel
    private val studyTools = event<StudyToolActivity.StudyToolsResourceData>()
    override fun observeStudyTools(): MutableSharedFlow<StudyToolActivity.StudyToolsResourceData> = studyTools
    private val errors = event<Any>()
    override fun observeError(): MutableSharedFlow<Any> = errors
    override fun observeConnectionState(): StateFlow<ConnectionStateMonitor.BannerState> = app.getConnectionBannerState()
    private val textSize = MutableStateFlow(PAGE_TEXT_SIZE)
    override fun observeTextSize(): MutableStateFlow<Int> = textSize
    override fun observeAddNoteRequest(): MutableSharedFlow<AddNoteRequest> = addNoteRequests
    private val readingProgress = event<Any>()
    override fun observeReadingProgress(): MutableSharedFlow<Any> = readingProgress
    override fun observeTocItem(): MutableStateFlow<PageProgressState> = progress
    /** Whether the page's bars show: they do until the reader scrolls down, and again on scrolling up (BottomBarScrollEffect). */
    private val fullscreen = MutableStateFlow(true)
    override fun observeFullscreen(): MutableStateFlow<Boolean> = fullscreen
    private val editing = MutableStateFlow(false)
    override fun observeEditing(): MutableStateFlow<Boolean> = editing

    // region requesters
    private val pickItem = Requester<List<PageIndexItem>, PageIndexItem>()
    override fun pickItem() = pickItem
    /** The index's chooser answers with the picked item (PageIndexController asks for an answer that may be none). */
    @Suppress("UNCHECKED_CAST")
    private val pickIndexItem = pickItem as Requester<List<PageIndexItem>, PageIndexItem?>
    private val linkClicks = Requester<LongTextEvent, Any>()
    override fun onLinkClicked() = linkClicks
    private val selections = Requester<FullScreenImage, Any>()
    override fun onSelectionMade() = selections
    override fun onSettingsChanged() = ace
    override fun onPageAction() = threads
    private val dismissRequests = Requester<Unit, Any>()
    override fun requestDismiss() = dismissRequests
    private val sendAddNote = Requester<AddNoteRequest, Any>()
    override fun sendAddNote() = sendAddNote
    private val selectNote = Requester<List<AddNoteRequest>, AddNoteRequest>()
    override fun selectNote() = selectNote
    /** The note chooser answers with the picked note, or none when cancelled (AddNoteResolver then opens none). */
    @Suppress("UNCHECKED_CAST")
    private val pickNote = selectNote as Requester<List<AddNoteRequest>, AddNoteRequest?>
    private val canShare = Requester<Unit, Boolean>()
    override fun canShare() = canShare
    private val canNavigateBack = Requester<Unit, Boolean>()
    override fun canNavigateBack() = canNavigateBack
    private val noteRemoved = Requester<Unit, Any>()
    override fun notifyNoteRemoved() = noteRemoved
    private val noteAdded = Requester<Unit, Any>()
    override fun notifyNoteAdded() = noteAdded
    private val retry = Requester<Unit, Any>()
    override fun retryAction() = retry
    private val dismiss = Requester<Unit, Any>()
    override fun dismissAction() = dismiss
    private val offline = Requester<Unit, Any>()
    override fun observeOffline() = offline
    override fun showThread() = threads
    override fun showAce() = ace
    // endregion

    // region the phone and tablet layouts
    private val sidePanel = MutableStateFlow<SidePanelEvent?>(null)
    override fun getSidePanelEvent(): StateFlow<SidePanelEvent?> = sidePanel
    override fun getShowQuestionTab(): StateFlow<Boolean> = questionTabShown
    override fun getProgress(): StateFlow<PageProgressState> = progress
    override fun getFocusedBlank(): StateFlow<EditTextHolder?> = focusedBlank
    override fun getHeader(): StateFlow<BlockInlineModuleData?> = currentQuestion
    override fun getMetaItem(): StateFlow<MetaItem?> = currentItem
    private val questionTabClicks = event<Any>()
    override fun getQuestionTabClicks(): MutableSharedFlow<Any> = questionTabClicks
    private val actionRequests = event<Any?>()
    override fun getActionRequests(): MutableSharedFlow<Any?> = actionRequests
    private val notes = event<Any>()
    override fun getNotes(): MutableSharedFlow<Any> = notes
    private val closeRequests = event<Any>()
    override fun getCloseRequests(): MutableSharedFlow<Any> = closeRequests
    private val blankInputDone = event<Any>()
    override fun getBlankInputDone(): MutableSharedFlow<Any> = blankInputDone
    override val openStudyToolEvents: MutableSharedFlow<Any> = event()
    override val backEvents: MutableSharedFlow<Any> = event()
    /** The phone bar's notebook button: the tablet bar's notebook stream. */
    override val contentsEvents: MutableSharedFlow<Any> = notes
    override val showSymbolKeyboard: StateFlow<Boolean> = MutableStateFlow(false)
    override val closeSymbolKeyboardEvents: MutableSharedFlow<Any> = event()
    override val feedbackSheetToggles: MutableSharedFlow<Any> = event()
    // endregion

    // region the page's objects
    private val context = activity.applicationContext
    override val viewFactory: ComponentProvider2.Factory get() = notWired("viewFactory")
    override val styleProvider: PageWebViewClient = object : PageWebViewClient {}
    override val settings: WebViewConfigurer = WebViewConfigurer(activity.packageName)
    /** The question blocks' text scale: the paragraphs' (TextScale) for the reader's text size. */
    override val analytics: PageAnalytics = app.readingSettings.fontSize.mapState { TextScale.getScaleFactor(it) }
    override val courseInfo: HoudiniModulesTracker = course.courseInfo
    /** The page's saved notes and highlights, as the page's view model last told them. */
    private val pageNotes = MutableStateFlow<List<PageNote>>(emptyList())
    /** What the page's view model tells that the page shows: its notes, and where its links lead. */
    private val pageListener = object : PageViewModel.PageListenerAdapter() {
        override fun onNotesChanged(notes: List<PageNote>) {
            pageNotes.value = notes.toList()
        }

        /** A link out of the course opens in the browser. */
        override fun onExternalLinkClicked(url: String) = view.showMessage(url)

        /** A link to a block of the page scrolls there. */
        override fun onScrollToBlock(blockIndex: Int) = view.setIndex(blockIndex)

        /** A glossary term's link shows its definition (the page's view hands the pair on as an answer). */
        override fun onDefinitionClicked(title: String, definition: String) = view.showPair(title, definition)

        /** A link to another page, once looked up, opens its target, or its lookup's failure says the link can't open: the page survey presenter's link listener. */
        override fun onInterPageLinkResolved(description: String) = survey.linkListener.onInterPageLinkResolved(description)

        override fun onReportedError() = survey.linkListener.onReportedError()

        /** The course's content state changed: the sheet's item is selected again among the page's module items. */
        override fun onContentStateUpdated() {
            sheetItem.value?.let { sheetItems.selectModuleItem(it.moduleItemId, pageViewModel.moduleItemMap) }
        }

        /** A loaded page shows its header (its item's title, date and status): the page survey presenter's load. */
        override fun onPageContentLoaded(updatedBlocks: Map<String, ContentBlock>) = survey.linkListener.onPageContentLoaded(updatedBlocks)
    }

    /** A text block's text, as its paragraph shows it: with the highlight of each of its notes. */
    override val eventFactory: SpannableProvider.Factory = object : SpannableProvider.Factory {
        override fun create(block: ContentBlock, ttsViewModel: TtsViewModel): SpannableProvider = object : SpannableProvider {
            private val text = pageNotes.mapState { notes -> highlighted(block, notes) }
            override fun textFlow() = text
        }
    }

    /** Each note's span carries the note: the selection menu and the highlight popup read it back. */
    private fun highlighted(block: ContentBlock, notes: List<PageNote>): Spannable {
        val text = SpannableString((block.content as? PlainText)?.text ?: "")
        notes.filter { it.blockIdValue == block.id }.forEach { note ->
            val start = note.offsetWithinBlock.coerceIn(0, text.length)
            text.setSpan(NoteTypeSpan(note.pageNoteType, note), start, NoteSpans.end(note).coerceIn(start, text.length), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return text
    }
    override val speechSession: NotebookState.Factory = NotebookState.Factory { request -> PageNotebook(pageViewModel, courseEvents, request, view::setIndex) }
    override val navigator: PageImageLoader by lazy {
        PageImageLoader(context, ResourceProvider(context), LatexImageLoader(Base64Encoder.URL_SAFE, context, app.sessionManager))
    }
    override val routerFactory: ComposeDependencies.Factory get() = questionPane
    override val navigationFactory: InlineModuleState.Factory get() = questionBlocks
    private val pageViewModel by lazy { course.pageViewModel(pageId) }
    override val dataSource: SelectionRangeCalculator by lazy { SelectionRangeCalculator(pageViewModel) }
    override val pageRenderer: ActiveToolFlow by lazy {
        ActiveToolFlow(currentQuestion, currentItem, questionTabShown, notebook, threads, ace, splitScreenPriority, Dispatchers.Main)
    }
    override val brightnessMode: StateFlow<PageBrightnessModeType> = app.readingSettings.brightnessMode
    override val darkMode: StateFlow<PageDarkModeType> = app.readingSettings.darkModeType
    /** The text size step (the paragraphs' font scale, the settings dialog's text size), as the reader last picked it. */
    override val scrollPosition: StateFlow<Int> = app.readingSettings.fontSize
    /** The page module's isAceEnabled: the AI tutor's button shows while its flag is on (and the course is available). */
    override val isPageLoaded: Boolean = app.featureFlags.isEnabled(FeatureFlags.enableAce)
    override val annotationFactory: PageSettingsSource.Factory = pageSettings
    override val isReadOnly: Boolean = false
    override val isNoteEditable: Boolean = true
    override val crashReporter = app.getCrashlytics()
    private val courseEvents by lazy { CourseEventTracker(MutableStateFlow(CourseType.NORMAL), pageViewModel, app.metricManager) }
    override val presenterFactory: AddNoteContract.Factory by lazy { AddNoteContractImpl.Factory(pageViewModel, courseEvents) }
    override val lastPageIndex: StateFlow<Int> = MutableStateFlow(0)
    override val pageCount: StateFlow<Int> = MutableStateFlow(0)
    override val resourceLoader: JwtBridge = course.jwtBridge
    // endregion

    // region reading settings
    /** The settings dialog's settings: each change is kept in the app's one reading-settings store and shown on this page. */
    private val pageSettings: PageSettingsSource.Factory
        get() = object : PageSettingsSource.Factory {
            override fun create(): PageSettingsSource = PageSettings(app.readingSettings, view)
        }
    // endregion

    // region questions inline
    /**
     * Each question block's state; its open button makes the block the page's current question and pins the
     * question beside the page (the tablet's question pane), as the question sheet pins a module item.
     */
    private val questionBlocks = object : InlineModuleState.Factory {
        override fun create(blockData: BlockInlineModuleData): InlineModuleState =
            QuestionBlockState(blockData, isReadOnly, course.answers, courseComponent.getModuleItemStatusStore()) {
                currentQuestion.value = it
                sheetItem.value = BlockModuleData(it.metaItem.displayName, false, it.metaItem.id, it.metaItem.moduleItemType, it.metaItem.status)
                questionTabShown.value = false
                splitScreenPriority.value = SplitScreenPriority.QUESTION
            }
    }

    /**
     * The module item of the opened block, which the phone's sheet shows: the first commit's [QuestionSheetItemSelector]
     * selects the course's item among the page's module items (its status, answer and due date) as [currentItem].
     * It is selected again as the course's content state changes (an answer sent from the sheet), until the question
     * is un-pinned (its tab shows).
     */
    private val sheetItem = MutableValue<BlockModuleData?>(null)
    private val sheetItems = ModuleItemClickHandler(app.loggedInComponent!!.surveyRepository)

    /** The inline views of the page's questions, made as the page's text size and listeners ask. */
    private val questionViews by lazy {
        QuestionViewFactory(focusedBlank, event(), MutableValue(false), images, activity)
    }

    /** The question pane's dependencies: the current question's inline view; closing shows its tab. */
    @Suppress("UNCHECKED_CAST")
    private val questionPane = ComposeDependencies.Factory { keyboard ->
        InlineQuestionPane(keyboard, showSymbolKeyboard as MutableStateFlow<Boolean>, currentQuestion, questionTabShown, questionViews, app.readingSettings.fontSize)
    }

    /**
     * The tablet's side pane shows the pinned tool (pageRenderer's): the question pane while the page's question
     * is pinned (the question's tab opens it again), the notebook, the AI tutor or a class thread, whose closing
     * answers its request.
     */
    private fun inlineQuestions() = object : SuspendingStartable {
        override suspend fun start() = coroutineScope {
            launch {
                pageRenderer.collect { tool ->
                    sidePanel.value = when (tool) {
                        is QuestionTool -> CloseEvent
                        is NotebookTool -> NotebookEvent(pageNotes.value)
                        is AceTool -> ShowAceEvent(PendingRequest(tool.requester.input)).also { launch { it.request.await(); tool.requester.respond(Unit) } }
                        is ThreadsTool -> ShowThreadEvent(PendingRequest(tool.requester.input)).also { launch { it.request.await(); tool.requester.respond(Unit) } }
                        null -> null
                    }
                }
            }
            launch { questionTabClicks.collect { questionTabShown.value = false } }
            // the phone's question sheet closes (its close requests): the question is no longer pinned
            launch { closeRequests.collect { questionTabShown.value = true } }
            launch { questionTabShown.collect { if (it) sheetItem.value = null } }
            launch { QuestionSheetItemSelector(sheetItems, pageViewModel, sheetItem, currentItem, questionTabShown, splitScreenPriority).start() }
            Unit
        }
    }
    // endregion

    /** Fills the fragment's fields: the page's presenter and loaders, and the streams it emits its events to. */
    override fun attachFragment(fragment: NativePageFragment) {
        fragment.viewModelFactory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = playerViewModel() as T
        }
        fragment.imageLoader = navigator
        fragment.crashlytics = crashReporter
        fragment.metricManager = app.metricManager
        fragment.accessibilityChecker =
            AccessibilityChecker(context, context.getSystemService(AccessibilityManager::class.java))
        fragment.selectionCalculator = dataSource
        fragment.serverTime = serverTime
        fragment.pagePosition = pagePosition
        fragment.blankDataState = MutableStateFlow(BlankData())
        fragment.refreshEvent = refresh
        fragment.highlightEvent = highlightRequests
        fragment.addNoteEvent = addNoteRequests
        fragment.notesEvent = noteDeletes
        fragment.doubleTapEvent = highlights
        fragment.copyEvent = copies
        fragment.answerEvent = definitions
        fragment.menuEvent = menu
        fragment.closeEvent = closeRequests
        fragment.scrollDeltaEvent = scrollDeltas
        fragment.pageIndexEvent = event()
        fragment.imageEvent = images
        fragment.screenResult = screenResult
        fragment.contentIdState = MutableStateFlow(ContentId())
        fragment.scrollState = scrollState
        fragment.reloadEvent = event()
        fragment.bannerState = app.getConnectionBannerState()
        fragment.blocksState = shownBlocks
        survey // made first: its constructor makes it the view's presenter, and the page's presenter takes its place
        fragment.presenter = PagePresenter()
    }

    /** The course's chosen search hit (the search screen sets it), which the page scrolls to and marks. */
    private val screenResult = courseComponent.getScreenResultProvider()
    /** Where the page's list is to be scrolled (its layout manager marks it scrolled): set by [PageDeeplinkSync]. */
    private val scrollState = MutableValue<PageScrollState?>(PageScrollState(pageId))

    /**
     * Scrolls the list to the scroll state's block (its own id, after the page's "::") once the list shows it, until the layout
     * manager marks it scrolled.
     */
    private inner class PageScroller : SuspendingStartable {
        override suspend fun start() {
            combine(scrollState, shownBlocks) { state, blocks ->
                state?.takeUnless { it.hasScrolled }?.let { blocks.indexOfFirst { block -> block.id.substringAfterLast("::") == it.scrollId } } ?: -1
            }.distinctUntilChanged().filter { it >= 0 }.collect { view.setIndex(it) }
        }
    }

    /** Runs the page's features (its loading, with pull to refresh, and its blocks shown in the list) while the page is started. */
    private inner class PagePresenter : NativePagePresenter {
        private var scope: CoroutineScope? = null

        override fun start() {
            val features = FeatureSet(
                PageLoader(pageId, view, pageViewModel, Clock4(), app.metricManager, courseEvents, refresh),
                MapViewBinder(pageViewModel, view),
                PageHighlightCreator(pageViewModel, app.metricManager, courseEvents, highlightRequests, noteAdded),
                PageHighlightRemover(pageViewModel, app.metricManager, courseEvents, noteDeletes, canNavigateBack, retry),
                NoteRequests(),
                BottomBarScrollEffect(view, scrollDeltas, fullscreen),
                PageIndexController(pageViewModel, app.metricManager, view, pagePosition, menu, pickIndexItem),
                readingFeatures(),
                privateAiTutor(),
                classThreads(),
                DefinitionDialogs(),
                studyToolPrompt(),
                inlineQuestions(),
                PageDeeplinkSync(pageId, pageStore, app.sessionManager, screenResult, app.deepLinkRepository, scrollState, MutableStateFlow(null), event()),
                PageScroller(),
            )
            pageViewModel.addListener(pageListener)
            pageNotes.value = pageViewModel.notes.orEmpty().toList()
            scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate).also { it.launch { features.start() } }
        }

        override fun stop() {
            scope?.cancel()
            scope = null
            pageViewModel.removeListener(pageListener)
        }

        override fun onViewReady() = survey.onViewReady()
        override fun onViewDestroyed() = Unit
        override fun onGlobalLayout() = Unit
        override fun onScrolledToEnd() = survey.onScrolledToEnd()
    }

    // region definitions
    /** What the page's view shows as a pair: a glossary term with its definition. */
    private val definitions = event<AnswerEvent>()

    /** Shows each term and definition of [definitions] in the definition dialog. */
    private inner class DefinitionDialogs : SuspendingStartable {
        override suspend fun start() {
            definitions.collect { pair ->
                DefinitionDialogFragment.newInstance(pair.left, pair.right)
                    .show((activity as FragmentActivity).supportFragmentManager, DefinitionDialogFragment.TAG)
            }
        }
    }
    // endregion

    // region the page survey
    /**
     * The first commit's page presenter, for its page survey: each page view counts (the view ready),
     * and at the page's end the survey shows after three views, then after ten more once 28 days
     * have passed. Its constructor makes it the view's presenter; the page's presenter, built after
     * it, takes its place and runs the page's loading, links and items itself, so it isn't started:
     * the page's listener hands its link listener the links to other pages, which it opens among the
     * course's items through [linkTargetOpener], and the loaded page, whose header it fills.
     */
    private val survey by lazy { pageSurvey() }

    /**
     * Opens the course's item that a link of the page leads to as the page's view opens an item (a
     * page in a new page screen). The page's own click handler: the course's tells the course screen.
     */
    private val linkTargetOpener = ModuleItemClickHandler(app.loggedInComponent!!.surveyRepository).apply {
        listener = object : ModuleItemClickHandler.Listener {
            override fun onItemSelected(id: String) {
                course.linkTargets()?.items?.get(id)?.let { view.onItemClicked(ModuleItemClickHandler.toMetaItem(it)) }
            }

            override fun onMetaItemSelected(metaItem: MetaItem) = view.onItemClicked(metaItem)
        }
    }

    private val pageStore by lazy { PreferencesStore(context.getSharedPreferences("page_survey", Context.MODE_PRIVATE)) }

    private fun pageSurvey() = PageSurveyPresenter(
        pageId, view, pageViewModel, ModuleItemsSource(course.linkTargets), linkTargetOpener,
        app.metricManager, SurveyStore(context.getSharedPreferences("page_survey", Context.MODE_PRIVATE)),
        pageStore, app.sessionManager,
        courseComponent.provideHomeworkStatusTracker(), app.featureFlags, pageViewModel, Clock4(), ResourceProvider(context),
        crashReporter, FeatureSet(), IoDispatcher.of(Dispatchers.Main), app.developmentManager,
    )
    // endregion

    // region the notebook and full-screen images
    /** Both notebook buttons as one stream: the notebook opens once at a time. */
    private val notebookShows = event<Any>()

    /** The images of the page that the reader taps. */
    private val images = event<FullScreenImage>()

    /**
     * Opens the notebook (the notebook request, which the page's layouts show) from the bars' notebook
     * button (the notes stream) and the phone's more-options notes item (the bookmarks stream), and shows
     * a tapped image full screen (the image request, or the image screen for a screen reader).
     */
    private fun readingFeatures() = FeatureSet(
        NotebookShowAction(courseEvents, notebookShows, notebook, splitScreenPriority),
        object : SuspendingStartable {
            override suspend fun start() = coroutineScope {
                listOf(notes, bookmarks).forEach { source -> launch { source.collect { notebookShows.emit(it) } } }
            }
        },
        FullScreenImageHandler(
            activity, AccessibilityChecker(context, context.getSystemService(AccessibilityManager::class.java)), images, selections,
        ),
    )
    // endregion

    /**
     * Opens the note dialog for each add request from the page's selection: the note to edit, the
     * new note, or the one the reader picks among those on the same text; none when no note fits.
     */
    private inner class NoteRequests : SuspendingStartable {
        override suspend fun start() {
            val resolver = AddNoteResolver(pageViewModel, courseEvents, pickNote, dismiss)
            addNoteRequests.collect { request -> resolver.resolve(request)?.let { sendAddNote.request(it) } }
        }
    }

    private companion object {
        /** The start value of observeTextSize's flow (DarkModeStore's default step); the reader's own size is readingSettings.fontSize. */
        const val PAGE_TEXT_SIZE = 2
    }
}
