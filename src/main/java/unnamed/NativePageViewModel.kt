/*
 * Holds the native page screen's shared communication channels and provider-style functions that
 * build or expose its collaborators. The top fields are hot flows and requesters:
 * MutableSharedFlow fields carry one-off actions, MutableStateFlow fields keep the latest value
 * for late collectors, and StateFlow skips a new value equal to the current one. getFeatureSet
 * gathers the screen's StartableUseCase instances into one set. The remaining functions map inputs
 * to outputs: they read display settings from a DarkModeStore, query accessibility and
 * feature-flag state, fetch the clipboard service, and build the text-to-speech ViewModel factory.
 */
package unnamed

import android.content.ClipboardManager
import android.content.Context
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.belrelor.android.app.api.model.json.MetaItem
import com.belrelor.android.app.assigned_screenv2.study_tool.ui.StudyToolActivity.StudyToolsResourceData
import com.belrelor.android.app.native_pages.features.AddNoteRequest
import com.belrelor.android.app.native_pages.settings.PageBrightnessModeType
import com.belrelor.android.app.native_pages.settings.PageDarkModeType
import com.belrelor.android.app.native_pages.tts.TtsProgressPrefs
import com.belrelor.android.app.native_pages.utils.SplitScreenPriority
import com.belrelor.android.app.repository.features.launchdarkly.FeatureFlags
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class NativePageViewModel {
    val clickEvent = Requester<Unit, Any>()
    val ebookEvent = Requester<FullScreenImage?, Any>()
    val displayEvent = Requester<Unit, Any>()
    /**
     * With no replay and no extra buffer, emit suspends until every current collector takes the
     * value, and a value emitted with no collector is dropped.
     */
    val textAction = MutableSharedFlow<Any>()
    val copyAction = MutableSharedFlow<CopyTextRequest?>()
    /**
     * Starts at 0, so assigning 0 again produces no emission because StateFlow ignores equal
     * values.
     */
    val pageIndexState = MutableStateFlow(0)
    val dismissEvent = Requester<Unit, Any>()
    val bottomSheetEvent = Requester<ShowAceRequest?, Any>()
    val threadEvent = Requester<ShowThreadRequest?, Any>()
    val addNoteRequestsEvent = Requester<List<AddNoteRequest>, AddNoteRequest>()
    val addNoteEvent = Requester<AddNoteRequest, Any>()
    val pageEventChannel = Requester<LongTextEvent, Any>()
    val pageLoadAction = MutableSharedFlow<Any>()
    val splitScreenPriorityState = MutableStateFlow(SplitScreenPriority.NONE)

    val textSizeAction = MutableSharedFlow<Any>()
    val visibilityEvent = Requester<Unit, Boolean>()
    val brightnessAction = MutableSharedFlow<Any>()
    val brightnessState = MutableStateFlow(PageProgressState(false))
    /**
     * Starts at -1, unlike pageIndexState, so a first assignment of 0 still counts as a change and
     * reaches collectors.
     */
    val currentIndexState = MutableStateFlow(-1)
    /**
     * The same MutableStateFlow can be handed to getTtsViewModelFactory as adapterBlockFlow, so
     * any writer to it updates what that factory's ViewModel sees.
     */
    val adapterBlocksState = MutableStateFlow(emptyList<ContentBlock>())
    val scrollSelectorAction = MutableSharedFlow<Any>()
    val pageScrollSelectorAction = MutableSharedFlow<Any>()
    /**
     * Null until a scroll state is set; collectors must handle the null start.
     */
    val questionState = MutableStateFlow<PageScrollState?>(null)
    /**
     * The one-slot extra buffer lets tryEmit succeed while collectors are busy; a second value
     * emitted before the first is taken makes tryEmit fail or emit suspend.
     */
    val scrollPositionAction = MutableSharedFlow<Int?>(extraBufferCapacity = 1)
    val bottomBarAction = MutableSharedFlow<Any>()
    val fetchDataAction = MutableSharedFlow<Any>()
    val blocksAction = MutableSharedFlow<List<PageNote>>()
    /**
     * Also has a one-slot buffer, so a single event can be posted without suspending.
     */
    val openLongTextAction = MutableSharedFlow<LongTextEvent?>(extraBufferCapacity = 1)
    val questionNavigationAction = MutableSharedFlow<FullScreenImage?>(extraBufferCapacity = 1)
    val removeHighlightAction = MutableSharedFlow<Any>()
    val highlightAction = MutableSharedFlow<DoubleTapRequest?>()
    val addNoteAction = MutableSharedFlow<AddNoteRequest?>()
    val indexAction = MutableSharedFlow<Int>()
    val settingsMetricAction = MutableSharedFlow<Any>()
    val toolbarAction = MutableSharedFlow<Any>()
    val studyToolAction = MutableSharedFlow<AddHighlightRequest?>()
    val dismissKeyboardAction = MutableSharedFlow<FeedbackInput?>()
    val symbolsKeyboardAction = MutableSharedFlow<KeyboardSymbol?>()
    val noteListEvent = Requester<List<PageIndexItem>, PageIndexItem?>()
    val doubleTapAction = MutableSharedFlow<Any>()
    val textSizeState = MutableStateFlow(QuestionNavigationBarState())
    val noteSheetState = MutableStateFlow<BlockInlineModuleData?>(null)
    val pageDataState = MutableStateFlow<BlockModuleData?>(null)
    val metaItemState = MutableStateFlow<MetaItem?>(null)
    val ttsState = MutableStateFlow<EditTextHolder?>(null)
    val loadEvent = Requester<Unit, Any>()
    val refreshEvent = Requester<Unit, Any>()
    /**
     * Starts true, so collectors see a loading state before any data arrives.
     */
    val isLoadingState = MutableStateFlow(true)
    val isDarkModeState = MutableStateFlow(false)
    val isFullscreenState = MutableStateFlow(false)
    /**
     * Built by AceFlagHolder rather than with a literal initial value like the flags around it.
     */
    val isAceEnabledState = AceFlagHolder.createState()
    val moreOptionsAction = MutableSharedFlow<Any>()

    val studyToolsResourceAction = MutableSharedFlow<StudyToolsResourceData?>()


    val isSubmittingState = MutableStateFlow(false)

    val isOpenState = MutableStateFlow(false)
    val pageIdState = MutableStateFlow<String?>(null)

    val isDismissedEvent = Requester<Unit, Boolean>()
    val moduleItemAction = MutableSharedFlow<Any>()
    val sheetAction = MutableSharedFlow<Any>()
    val exitAction = MutableSharedFlow<Any>()


    /**
     * Each parameter is a distinct feature that ends up in the returned set.
     */
    fun getFeatureSet(
        fetchDataFeature: FetchDataFeature,
        addHighlightFeature: AddHighlightFeature,
        addNoteFeature: ShowAddNoteDialogFeature,
        removeHighlightsFeature: RemoveHighlightFeature,
        updateBlocksFeature: UpdateBlocksFeature,
        doubleTapFeature: DoubleTapHighlightFeature,
        copyFeature: CopyTextFeature,
        openLongText: OpenLongTextFeature,
        indexFeature: IndexFeature,
        textSizeFeature: ObserveFontSizeFeature,
        brightnessFeature: ObserveBrightnessSettingsFeature,
        settingsMetricFeature: InitializeSettingsSheetFeature,
        toolbarFeature: InitBottomBarFeature,
        bottomBarProgressFeature: InitBottomProgressFeature,
        aceFeature: InitAceFeature,
        showAcePopUpFeature: ShowAceIntroFeature,
        aceFeedbackFeature: ReportFeedbackFeature,
        questionNavigationFeature: QuestionNavigationFeature,
        showNotebookFeature: ShowNotebookFeature,
        symbolsKeyboardFeature: SymbolsKeyboardFeature,
        dismissKeyboardFeature: DismissKeyboardFeature,
        fullScreenImageFeature: FullScreenImageFeature,
        questionSheetExpand: QuestionSheetExpandFeature,
        submitAnswerFeature: SubmitAnswersFeature,
        threadFeature: ThreadFeature,
        paragraphScrollFeature: ParagraphScrollFeature,
        pageScrollFeature: PageScrollFeature,
        pageScrollSelectorFeature: PageScrollSelectorFeature,
        pageDeepLinkFeature: PageDeepLinkFeature,
        studyToolFeature: DisplayStudyToolsFeature,
        moduleItemDisplayFeature: ModuleItemDisplayFeature,
        saveSpotFeature: SaveSpotFeature,
        moreOptionsFeature: MoreOptionsFeature,
        discardChangesAlertFeature: DiscardChangesAlertFeature,
        showStudyToolsFeature: ShowStudyToolsFeature
    ): Set<StartableUseCase> {
        // setOf keeps insertion order, so iteration follows this listing (the three ace features
        // after threadFeature), not the parameter order; arguments that are equal to one another
        // collapse into one element.
        return setOf(
            fetchDataFeature,
            addHighlightFeature,
            addNoteFeature,
            removeHighlightsFeature,
            updateBlocksFeature,
            doubleTapFeature,
            copyFeature,
            openLongText,
            indexFeature,
            textSizeFeature,
            brightnessFeature,
            settingsMetricFeature,
            toolbarFeature,
            bottomBarProgressFeature,
            questionNavigationFeature,
            showNotebookFeature,
            symbolsKeyboardFeature,
            dismissKeyboardFeature,
            fullScreenImageFeature,
            questionSheetExpand,
            submitAnswerFeature,
            threadFeature,
            aceFeature,
            showAcePopUpFeature,
            aceFeedbackFeature,
            paragraphScrollFeature,
            pageScrollFeature,
            pageScrollSelectorFeature,
            pageDeepLinkFeature,
            studyToolFeature,
            moduleItemDisplayFeature,
            saveSpotFeature,
            moreOptionsFeature,
            discardChangesAlertFeature,
            showStudyToolsFeature
        )
    }


    /**
     * A new DarkModeStore wraps the given repository on every call, so callers that should share
     * settings must share the returned instance.
     */
    fun getDarkModeStore(store: SurveyRepository): DarkModeStore = DarkModeStore(store)

    /**
     * Returns the same object, typed as SurveyPresenter.
     */
    fun getPresenter(presenter: PageSurveyPresenter): SurveyPresenter = presenter

    /**
     * Both mode getters read from the store passed in, so they stay consistent only when given the
     * same DarkModeStore.
     */
    fun getBrightnessModeState(store: DarkModeStore): StateFlow<PageBrightnessModeType> = store.brightnessMode
    fun getDarkModeTypeState(store: DarkModeStore): StateFlow<PageDarkModeType> = store.darkModeType

    /**
     * Exposes the store's flow itself, so collectors see its later updates.
     */
    fun getFontSizeState(store: DarkModeStore): StateFlow<Int> = store.fontSize


    fun getLineSpacingState(store: DarkModeStore): StateFlow<Int> = store.lineSpacing

    fun getMarginState(store: DarkModeStore): StateFlow<Int> = store.margin

    fun getPaddingState(store: DarkModeStore): StateFlow<Int> = store.padding


    /**
     * The non-null assertion throws NullPointerException if the context returns no clipboard
     * service.
     */
    fun getClipboardManager(context: Context): ClipboardManager =
        ContextCompat.getSystemService(context, ClipboardManager::class.java)!!

    /**
     * Reads the flag at call time; the result does not track later flag changes.
     */
    fun isAceEnabled(features: PageScrollConfig): Boolean =
        features.isEnabled(FeatureFlags.enableAce)

    /**
     * Short-circuits: when spoken feedback is on, hasAnyAccessibilityService is not called; true
     * if either check passes.
     */
    fun hasAccessibilityService(accessibilityHelper: AccessibilityChecker): Boolean =
        accessibilityHelper.isSpokenFeedbackEnabled() || accessibilityHelper.hasAnyAccessibilityService()

    /**
     * Exact negation of hasAccessibilityService by De Morgan's law, but with the checks in the
     * opposite order, so the first call made differs.
     */
    fun isNoAccessibilityService(accessibilityHelper: AccessibilityChecker): Boolean =
        !accessibilityHelper.hasAnyAccessibilityService() && !accessibilityHelper.isSpokenFeedbackEnabled()

    /**
     * Each call creates a new TtsProgressPrefs for the given context.
     */
    fun getTtsStorage(context: Context): TtsProgressPrefs = TtsProgressPrefs(context)

    /**
     * Argument order into TtsViewModelFactory differs from this parameter order: the player comes
     * second and the page id third. The course id is read once, when the factory is built, not
     * when a ViewModel is later created.
     */
    fun getTtsViewModelFactory(
        adapterBlockFlow: MutableStateFlow<List<ContentBlock>>,
        pageId: String,
        ttsStorage: TtsProgressPrefs,
        features: PageScrollConfig,
        ttsPLayer: TtsPlayer,
        doorbellFetcher: DoorbellFetcher,
        courseSessionManager: CourseSessionManager
    ): ViewModelProvider.Factory {
        // An empty string stands in for a missing course id
        return TtsViewModelFactory(
            adapterBlockFlow,
            ttsPLayer,
            pageId,
            courseSessionManager.getCurrentCourseId() ?: "",
            features,
            ttsStorage,
            doorbellFetcher
        )
    }


}
