/*
 * Loads one native page's content and notes, keeps the parsed blocks, module items and notes as
 * state, and forwards page events to registered listeners on the main scheduler. refresh starts
 * loadPageData, which fetches prefetched questions, then the page content, then the notes. The
 * notes are fetched only after onPageLoaded has replaced parsedContent, so mapNotes clips them
 * against the new blocks. A content-state observer, registered in the constructor and removed in
 * dispose, rebuilds block statuses and module items whenever the state changes. Listeners are
 * copied under lock before each dispatch. Link spans in plain-text blocks get click handlers that
 * route to definition, external, inter-page or intra-page handling.
 */
package unnamed;

import android.text.Spannable;

import com.belrelor.android.app.assigned_screenv2.filters_tabview.AssignedScreenFilters;
import com.belrelor.android.app.logging.LogDispatcher;
import com.belrelor.android.app.module_item_manager.models.FullModuleItem;
import com.belrelor.android.app.module_items.models.ModuleItemStatus;
import com.belrelor.android.app.native_pages.models.BlockType;
import com.belrelor.android.app.native_pages.spans.CustomURLSpan;
import com.belrelor.android.app.util.metrics.MetricEvent;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.CompletableSubject;
import kotlin.Unit;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * A ViewModel for Native Pages
 */
public class PageViewModel implements PageNotesManager {
    /**
     * Log tag used by LogDispatcher.debug for the outcomes of note creation and deletion.
     */
    private static final String TAG = "iF1";
    /**
     * Read from the session's course metadata in the constructor and sent with every inter-page
     * link lookup.
     */
    private final String courseKey;
    private final String courseId;
    private final String pageId;
    private final ReminderRepository reminderRepository;
    private final QuestionPrefetcher questionPrefetcher;
    private final PageContentLoader pageLoader;

    private final MetricManager metricManager;
    private final SessionManager sessionManager;

    private final CourseSessionController courseSessionController;
    private final HoudiniModulesTracker modulesTracker;
    private final Scheduler mainScheduler;
    private final Scheduler backgroundScheduler;
    private final com.google.firebase.crashlytics.FirebaseCrashlytics crashlytics;
    /**
     * Guards listeners; each notify method copies the set while holding this lock.
     */
    private final Object lock;
    private final Set<PageListener> listeners;
    /**
     * The course tree is read to find the page's module item id and its node's title and cipId.
     */
    private final MutableStateFlow<CourseTree> treeFlow;
    private final AnswerTreeFilter answerTreeFilter;
    /**
     * Holds the latest inter-page link lookup; it is disposed before a new lookup starts and in
     * dispose, so only the newest lookup can notify an anchor.
     */
    private Disposable pageSubscription;
    /**
     * The title from the page's course-tree node, set in updateModuleStatus; this is not the
     * loaded page's title held in titleSubject.
     */
    private String title = "";
    private ZonedDateTime lastUpdated;
    /**
     * Holds the page node's cipId once one is found; it stays null or unchanged when the node has
     * none.
     */
    private final MutableStateFlow<Integer> score =
            StateFlowKt.MutableStateFlow(null);
    /**
     * String derived from the page item's status; it stays "" until an active status is seen.
     */
    private String contentState = "";
    /**
     * Holds both the notes list and the module item map that listeners and getters read.
     */
    private final ModuleItemStore moduleItemStore = new ModuleItemStore();
    /**
     * Replaced as a whole on load and on content changes, not edited in place; it starts empty, so
     * early link or block lookups find nothing.
     */
    private ParsedPageContent parsedContent = new ParsedPageContent();
    /**
     * Disposable of the running loadPageData chain; it is disposed at the start of each load and
     * in dispose.
     */
    private Disposable notesSubscription;
    /** Completes once the page's notes have been fetched and stored: a note created before then is added after them. */
    private final CompletableSubject notesStored = CompletableSubject.create();
    /**
     * Built in the constructor because it calls instance methods; dispose needs the same reference
     * to unregister it.
     */
    private final ContentStateManager.ContentStateObserver contentStateObserver;
    private final MutableStateFlow<String> titleSubject =
            StateFlowKt.MutableStateFlow(null);
    /** The loaded page's HTML (its text blocks), null until it loads: what the study tools read. */
    private final MutableStateFlow<String> htmlContentFlow = StateFlowKt.MutableStateFlow(null);
    private final ContentStateManager contentStateManager;

    public PageViewModel(String pageId, ReminderRepository reminderRepository,
                         PageContentLoader pageLoader, QuestionPrefetcher questionPrefetcher,
                         Scheduler mainScheduler, Scheduler backgroundScheduler,
                         ContentStateManager contentStateManager,
                         CourseSessionController courseSessionController,
                         HoudiniModulesTracker modulesTracker, MetricManager metricManager,
                         SessionManager sessionManager, com.google.firebase.crashlytics.FirebaseCrashlytics crashlytics,
                         MutableStateFlow<CourseTree> treeFlow,
                         AnswerTreeFilter answerTreeFilter) {
        this.pageId = pageId;
        this.reminderRepository = reminderRepository;
        this.pageLoader = pageLoader;
        this.questionPrefetcher = questionPrefetcher;
        this.courseSessionController = courseSessionController;
        this.modulesTracker = modulesTracker;
        this.crashlytics = crashlytics;
        // The controller must already have a session; otherwise requireNonNull throws. courseId
        // and courseKey are fixed here for this instance's lifetime.
        CourseSession session = courseSessionController.getSession();
        Objects.requireNonNull(session);
        courseId = session.getCourseId();
        courseKey = session.getCourse().getMetadata().getCourseKey();
        this.mainScheduler = mainScheduler;
        this.backgroundScheduler = backgroundScheduler;
        this.contentStateManager = contentStateManager;
        this.lock = new Object();
        this.listeners = new HashSet<>();
        this.metricManager = metricManager;
        this.treeFlow = treeFlow;
        this.sessionManager = sessionManager;
        this.answerTreeFilter = answerTreeFilter;

        // Errors from the content-state manager are ignored by this observer.
        contentStateObserver = new ContentStateManager.ContentStateObserver() {
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onContentChanged(ContentState contentState) {
                updateModuleStatus(contentState);
                updateModuleItems(contentState);


                List<String> updatedIds = new ArrayList<>();
                updatedIds.addAll(collectChangedBlocks(contentState));
                // Runs after collectChangedBlocks, so it works on the block map that call just
                // replaced.
                updatedIds.addAll(getUnsavedIds());

                notifyNotesLoaded(updatedIds);
                // Fires onContentStateUpdated on every content change, even when no block changed.
                notifyPageHidden();
            }
        };

        contentStateManager.addObserver(contentStateObserver);
    }

    /**
     * Each dispatch helper runs on the main scheduler and calls one listener method on every
     * listener in the copied set. Note the pairings: BlocksChanged goes to onPageContentLoaded,
     * BlocksLoaded to onBlocksUpdated, PageHidden to onContentStateUpdated and StatusChanged to
     * onPageInactive.
     */
    private static void dispatchReportError(Set receivers) {
        for (PageListener pageListener : (Iterable<PageListener>) receivers) {
            pageListener.onReportedError();
        }
    }

    private static void dispatchBlocksChanged(Set receivers, Map map) {
        for (PageListener pageListener : (Iterable<PageListener>) receivers) {
            pageListener.onPageContentLoaded(map);
        }
    }

    private static void dispatchBlocksLoaded(Set receivers, Map map) {
        for (PageListener pageListener : (Iterable<PageListener>) receivers) {
            pageListener.onBlocksUpdated(map);
        }
    }

    private static void dispatchDefinition(Set receivers, String s, String s2) {
        for (PageListener pageListener : (Iterable<PageListener>) receivers) {
            pageListener.onDefinitionClicked(s, s2);
        }
    }

    private static void dispatchExternal(Set receivers, String s) {
        for (PageListener pageListener : (Iterable<PageListener>) receivers) {
            pageListener.onExternalLinkClicked(s);
        }
    }

    private static void dispatchAnchor(Set receivers, String s) {
        for (PageListener pageListener : (Iterable<PageListener>) receivers) {
            pageListener.onInterPageLinkResolved(s);
        }
    }

    private static void dispatchBlockIndex(Set receivers, int i) {
        for (PageListener pageListener : (Iterable<PageListener>) receivers) {
            pageListener.onScrollToBlock(i);
        }
    }

    private static void dispatchError(Set receivers, Throwable error) {
        for (PageListener pageListener : (Iterable<PageListener>) receivers) {
            pageListener.onError(error);
        }
    }

    private static void dispatchNotesChanged(Set receivers, List list) {
        for (PageListener pageListener : (Iterable<PageListener>) receivers) {
            pageListener.onNotesChanged(list);
        }
    }

    private static void dispatchPageHidden(Set receivers) {
        for (PageListener pageListener : (Iterable<PageListener>) receivers) {
            pageListener.onContentStateUpdated();
        }
    }

    private static void dispatchStatusChanged(Set receivers) {
        for (PageListener pageListener : (Iterable<PageListener>) receivers) {
            pageListener.onPageInactive();
        }
    }

    /**
     * Used by removeNote for a note without an id: the note is only removed locally, then the
     * Completable completes with no server call.
     */
    private void createNoteLocally(PageNote note, CompletableEmitter emitter) throws Exception {
        removeNoteLocally(note);
        emitter.onComplete();
    }

    /**
     * The result depends on parsedContent at call time, so notes must be mapped after the page's
     * blocks have loaded.
     */
    private List mapNotes(List notes) throws Exception {
        return NoteRangesKt.clipNotesToText(parsedContent.getBlocks(), notes);
    }

    /**
     * notesStored completes only after the fetched list is stored, so a createNote waiting on it
     * appends its note to that list instead of having it overwritten. A subject completes only
     * once, so later refreshes do not make creates wait again.
     */
    private void storeNotes(List notes) throws Exception {
        moduleItemStore.setModuleList(notes);
        notifyNotesChanged();
        notesStored.onComplete();
    }

    /**
     * Callback given to PageContentUpdates so it can replace parsedContent; it returns Unit
     * because the callback expects a Kotlin function.
     */
    private Unit updateBlockState(ParsedPageContent e) {
        parsedContent = e;
        return Unit.INSTANCE;
    }

    /**
     * Callback given to PageContentUpdates to clear a block's link handlers.
     */
    private Unit applyBlockState(ContentBlock block) {
        stripLinkSpans(block);
        return Unit.INSTANCE;
    }

    /**
     * Notify for a set of changes to the page
     *
     * @param changedNotes list of [ContentBlock] ids that changed
     */
    private void notifyNotesLoaded(List<String> changedNotes) {
        // An empty id list sends nothing to listeners.
        if (changedNotes.isEmpty()) {
            return;
        }
        // Ids with no current block are dropped. The LinkedHashMap keeps first-seen order and
        // collapses repeats: for ids ["a","b","a"] where only "a" is a block, listeners get {a}.
        Map<String, ContentBlock> blockMap = parsedContent.getBlocks();
        Map<String, ContentBlock> resultMap = new LinkedHashMap<>();
        for (String it : changedNotes) {
            ContentBlock block = blockMap.get(it);
            if (block == null) {
                continue;
            }
            resultMap.put(it, block);
        }
        final Set<PageListener> receivers;
        // Copying under the lock means a listener added or removed later does not change this
        // dispatch, and the callback runs on the main scheduler, not on the calling thread.
        synchronized (lock) {
            receivers = new HashSet<>(listeners);
        }
        mainScheduler.scheduleDirect(() -> dispatchBlocksLoaded(receivers, resultMap));
    }

    private void notifyDefinition(String s, String s2) {
        final Set<PageListener> receivers;
        synchronized (lock) {
            receivers = new HashSet<>(listeners);
        }
        mainScheduler.scheduleDirect(() -> dispatchDefinition(receivers, s, s2));
    }

    private void notifyExternal(String s) {
        final Set<PageListener> receivers;
        synchronized (lock) {
            receivers = new HashSet<>(listeners);
        }
        mainScheduler.scheduleDirect(() -> dispatchExternal(receivers, s));
    }

    private void notifyAnchor(String s) {
        final Set<PageListener> receivers;
        synchronized (lock) {
            receivers = new HashSet<>(listeners);
        }
        mainScheduler.scheduleDirect(() -> dispatchAnchor(receivers, s));
    }

    private void notifyBlockIndex(int i) {
        final Set<PageListener> receivers;
        synchronized (lock) {
            receivers = new HashSet<>(listeners);
        }
        mainScheduler.scheduleDirect(() -> dispatchBlockIndex(receivers, i));
    }

    private void notifyError(Throwable error) {
        final Set<PageListener> receivers;
        synchronized (lock) {
            receivers = new HashSet<>(listeners);
        }
        mainScheduler.scheduleDirect(() -> dispatchError(receivers, error));
    }

    /**
     * Attach link click listeners to a [ContentBlock].
     */
    private void attachLinkSpans(ContentBlock block) {
        BlockContent content = block.getContent();

        if (content instanceof PlainText) {
            PlainText plainText = (PlainText) content;
            Spannable spannable = plainText.getText();
            int length = spannable.length();

            CustomURLSpan[] spans =
                    spannable.getSpans(0, length, CustomURLSpan.class);

            for (CustomURLSpan span : spans) {
                int spanStart = spannable.getSpanStart(span);
                int spanEnd = spannable.getSpanEnd(span);
                String substring = spannable.toString().substring(spanStart, spanEnd);
                span.setClickListener(buildLinkHandler(substring));
            }
        }
    }

    private void notifyNotesChanged() {
        final Set<PageListener> receivers;
        synchronized (lock) {
            receivers = new HashSet<>(listeners);
        }
        // The list is read now, at scheduling time, and passed to onNotesChanged.
        final List list = moduleItemStore.getModuleList();
        mainScheduler.scheduleDirect(() -> dispatchNotesChanged(receivers, list));
    }

    /**
     * Attach link click listeners to the blocks in the [pageContent].
     */
    private void attachAllLinkSpans(Map<String, ContentBlock> pageContent) {
        for (ContentBlock block : pageContent.values()) {
            attachLinkSpans(block);
        }
    }

    private void notifyPageHidden() {
        final Set<PageListener> receivers;
        synchronized (lock) {
            receivers = new HashSet<>(listeners);
        }
        mainScheduler.scheduleDirect(() -> dispatchPageHidden(receivers));
    }

    /**
     * Remove a note and notify listeners about it
     *
     * @param note the note that has been deleted locally
     */
    private void removeNoteLocally(PageNote note) {
        List<PageNote> modules = moduleItemStore.getModuleList();
        modules.remove(note);
        moduleItemStore.setModuleList(modules);
        notifyNotesChanged();
    }

    /**
     * Tells listeners the page is inactive through onPageInactive.
     */
    private void notifyStatusChanged() {
        final Set<PageListener> receivers;
        synchronized (lock) {
            receivers = new HashSet<>(listeners);
        }
        mainScheduler.scheduleDirect(() -> dispatchStatusChanged(receivers));
    }

    private Completable deleteNoteById(String id, PageNote note) {
        // Nothing runs until the caller subscribes. A successful server delete removes the note
        // locally on the main scheduler, while a failure is only logged there and still reaches
        // the subscriber.
        return reminderRepository.deleteItem(id)
                .observeOn(mainScheduler)
                .doOnComplete(() -> onNoteDeleted(note))
                .doOnError((throwable) -> onNoteDeleteFailed(id, throwable));
    }

    /**
     * Report an error internally
     *
     * @param exception the exception to report
     */
    private void reportError(FirebaseAppException exception) {
        // Listener notification is scheduled on the main scheduler, while the exception is
        // recorded in Crashlytics right away on the calling thread.
        final Set<PageListener> receivers;
        synchronized (lock) {
            receivers = new HashSet<>(listeners);
        }
        mainScheduler.scheduleDirect(() -> dispatchReportError(receivers));
        crashlytics.recordException(exception);
    }

    private void notifyBlocksChanged() {
        // Captures the block map as it is when called; later replacements of parsedContent do not
        // affect this dispatch.
        final Map blocks = parsedContent.getBlocks();
        final Set<PageListener> receivers;
        synchronized (lock) {
            receivers = new HashSet<>(listeners);
        }
        mainScheduler.scheduleDirect(() -> dispatchBlocksChanged(receivers, blocks));
    }

    /**
     * Remove link click spans from a [ContentBlock]
     */
    private void stripLinkSpans(ContentBlock block) {
        BlockContent content = block.getContent();
        if (content instanceof PlainText) {
            PlainText plainText = (PlainText) content;
            Spannable spannable = plainText.getText();
            int length = spannable.length();

            CustomURLSpan[] spans =
                    spannable.getSpans(0, length, CustomURLSpan.class);

            for (CustomURLSpan span : spans) {
                span.setClickListener(null);
            }
        }
    }

    /**
     * Remove any click spans from a page's body
     */
    private void stripAllLinkSpans(Map<String, ContentBlock> pageContent) {
        for (ContentBlock it : pageContent.values()) {
            stripLinkSpans(it);
        }
    }

    /**
     * Loads a page and all the page data
     */
    private void loadPageData() {
        // Cancels any earlier load so that only the newest chain's callbacks run.
        DisposableUtils.dispose(notesSubscription);
        String moduleItemId = CourseTreeLookup.findModuleItemId(treeFlow, pageId);

        // The chain runs prefetched questions, then loadPage, then onPageLoaded, then the notes
        // fetch. andThen subscribes to the notes fetch only after the page stage completes.
        // observeOn moves only the terminal callbacks to the background scheduler, so the steps
        // above run on whatever threads their sources emit on.
        questionPrefetcher.getPrefetchedQuestions(pageId).toObservable()
                .flatMapSingle((prefetchedMap) -> fetchPageContent(moduleItemId, prefetchedMap))
                .doOnNext(this::onPageLoaded)
                .ignoreElements()
                .andThen(fetchPage(moduleItemId))
                .observeOn(backgroundScheduler)
                .subscribe(new CompletableCallback() {
                    @Override
                    public void onError(Throwable e) {
                        metricManager.logException(new PageException("Error fetching page data", e));
                        metricManager.getEventLogger().logEvent(pageId, MetricEvent.PageViewFail, null, e);

                        notifyError(e);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        notesSubscription = disposable;
                    }
                });
    }

    private void updateModuleItems(ContentState contentState) {
        // The page's tree node is filtered with the All filter's statuses and answer type, and the
        // matching items are added to the store. If the page has no node in the course tree, the
        // content state's root is used instead. The flow must already hold a tree, because its
        // value is dereferenced without a check.
        final HashMap<String, FullModuleItem> filteredModuleItemsMap = new HashMap<>();
        CourseTree courseTree = treeFlow.getValue();
        CourseTreeNode pages = courseTree.findNode(pageId);
        if (pages == null) {
            pages = contentState.getTree().getRoot();
        }
        answerTreeFilter.filterTree(pages,
                AssignedScreenFilters.All.getModuleItemStatuses(),
                AssignedScreenFilters.All.getAnswerFilterType(),
                filteredModuleItemsMap);

        moduleItemStore.addModules(filteredModuleItemsMap);
    }

    private void updateModuleStatus(ContentState contentState) {
        // lastUpdated is overwritten on every call and becomes null when the state has no entry
        // for the page.
        CourseDetails courseDetails = contentState.getModuleItems().get(pageId);
        lastUpdated = contentState.getLastUpdated().get(pageId);

        // A missing or INACTIVE page item notifies onPageInactive and leaves title, contentState
        // and score as they were.
        if (courseDetails == null || courseDetails.getStatus() == ModuleItemStatus.INACTIVE) {
            notifyStatusChanged();
        } else {
            this.contentState = courseDetails.getStatus().getContentState();

            CourseTree courseTree = treeFlow.getValue();
            CourseTreeNode courseNodes = courseTree.findNode(pageId);
            if (courseNodes != null) {
                final ContentItem courseItem = courseNodes.getItem();
                title = courseItem.getTitle();
                final Integer cipId = courseItem.getCipId();
                // A node without a cipId leaves score unchanged; it is not reset to null.
                if (cipId != null) {
                    score.setValue(cipId);
                }
            }

        }
    }

    /**
     * Returns the last "/"-separated segment that contains "::". For example, "a/b::c/d" gives
     * "b::c" and "a/b" gives null; null or empty input also gives null.
     */
    private String findAnchorSegment(String link) {
        if (link == null || link.isEmpty()) {
            return null;
        }

        String[] reversedSegments = link.split("/");

        for (int index = reversedSegments.length - 1; index >= 0; index--) {
            String segment = reversedSegments[index];

            boolean containsDoubleColon = segment.contains("::");
            if (containsDoubleColon) {
                return segment;
            }
        }

        return null;
    }

    private Completable fetchAndSubscribe(Single<List<PageNote>> noteObservable) {
        // A failed notes load becomes an empty list, so storeNotes still runs and notesStored
        // still completes and releases waiting creates.
        return noteObservable.onErrorReturnItem(new ArrayList<>())
                .map(this::mapNotes)
                .doOnSuccess(this::storeNotes)
                .ignoreElement();
    }

    /**
     * Delegates to PageContentUpdates, passing callbacks that clear a block's link handlers and
     * replace parsedContent; it returns the ids that helper reports.
     */
    private List<String> getUnsavedIds() {
        return PageContentUpdates.collectUpdatedBlockIds(parsedContent, contentStateManager,
                (block) -> applyBlockState(block),
                (content) -> updateBlockState(content));
    }

    /**
     * Call when the content state changes on a question block
     *
     * @param contentState the new content state
     * @return a list of block ids that were changed
     */
    private List<String> collectChangedBlocks(ContentState contentState) {
        // Changes go into a copy so the loop can keep iterating the current map. Only
        // learning-tool, advanced-question and discussion blocks whose content is BlockModuleData
        // are considered.
        Map<String, ContentBlock> updatedContent = new HashMap<>(parsedContent.getBlocks());
        List<String> changedBlockIds = new ArrayList<>();

        for (ContentBlock it : parsedContent.getBlocks().values()) {
            BlockType type = it.getType();
            boolean isLearningTool = type == BlockType.LEARNING_TOOL;
            boolean isQuestion = type == BlockType.ADVANCED_QUESTION;
            boolean isDiscussion = type == BlockType.DISCUSSION;

            if (!(isLearningTool || isQuestion || isDiscussion)) {
                continue;
            }

            final BlockContent c = it.getContent();
            if (!(c instanceof BlockModuleData)) {
                continue;
            }

            BlockModuleData blockModuleData = (BlockModuleData) c;
            String moduleItemId = blockModuleData.getModuleItemId();
            String blockId = it.getId();

            // Status comes from the block's own moduleItemId entry; a block without one takes the
            // page's, as a page's items do in ModuleItemStatusStore. A missing entry counts as
            // INACTIVE.
            CourseDetails currentCourse = contentState.getModuleItems().get(moduleItemId);
            if (currentCourse == null) {
                currentCourse = contentState.getModuleItems().get(pageId);
            }
            ModuleItemStatus updatedState;
            if (currentCourse == null) {
                updatedState = ModuleItemStatus.INACTIVE;
            } else {
                updatedState = currentCourse.getStatus();
            }

            // A block counts as answered if its id is in the state's answered ids, or if it is a
            // content item id that the manager lists as answered.
            boolean answeredContains = contentState.getAnsweredModuleItemIds().contains(moduleItemId);
            boolean answeredInCiiIds = ContentIdMap.Companion.isContentItemId(moduleItemId)
                    && contentStateManager.getAnsweredIds().contains(moduleItemId);

            boolean isUpdated = answeredContains || answeredInCiiIds;
            ModuleItemStatus currentState = blockModuleData.getModuleItemStatus();
            // A block is rebuilt only when its status or answered flag differs. For example, a
            // block stored as INACTIVE and unanswered, with no entry for its item or the page and
            // no answer, is skipped.
            if (currentState == updatedState && blockModuleData.isAnswered() == isUpdated) {
                continue;
            }

            // Remove link click listeners from the old block
            stripLinkSpans(it);
            // Update the status
            BlockModuleData updatedModuleData = new BlockModuleData(blockModuleData.getTitle(),
                    isUpdated, moduleItemId, blockModuleData.getModuleItemType(), updatedState);
            // The copy keeps the block's type, id, index and attributes; only the module data
            // changes.
            ContentBlock block = it.copy(it.getType(), blockId,
                    updatedModuleData, it.getIndex(), it.getAttributes());
            updatedContent.put(blockId, block);
            changedBlockIds.add(blockId);
        }

        // parsedContent is replaced even when no block changed; the returned list is then empty.
        parsedContent = parsedContent.copy(updatedContent,
                parsedContent.getAnchors(), parsedContent.getDefinitions());
        return changedBlockIds;
    }

    /**
     * Captures the span's text so that a click knows which text it came from.
     */
    private CustomURLSpan.LinkClickListener buildLinkHandler(String str) {
        return (target, attributes) -> handleLink(str, target, attributes);
    }

    private Completable fetchPage(String moduleItemId) {
        // Loads the notes saved for the page's module item and stores them after clipping.
        return fetchAndSubscribe(reminderRepository.loadResponses(moduleItemId));
    }

    /**
     * The first argument is the clicked link's URL. The link must carry a module id or a content
     * id; otherwise the error is only reported.
     */
    private void handleInterPageLink(String moduleId, LinkAttributes link) {
        if (link.getModuleId() == null && link.getContentId() == null) {
            reportError(new FirebaseAppException("link is null"));
        } else {
            // Without an active session the lookup is sent with an empty server environment.
            String serverEnvironment = "";
            UserSession activeSession = sessionManager.getActiveSession();
            if (activeSession != null) {
                serverEnvironment =
                        ServerEnvironment.resolveServerEnvironment(activeSession);
            }

            // The request depends on the link. A URL segment containing "::" uses updateProfile;
            // otherwise a content id uses fetchProfile, and a bare module id uses deleteProfile.
            String anchorSegment = findAnchorSegment(moduleId);
            Single<ProfileResponse> linkObservable = null;
            if (anchorSegment != null) {
                linkObservable = reminderRepository.updateProfile(anchorSegment, courseId, courseKey, serverEnvironment);
            } else {
                if (link.getContentId() != null) {
                    linkObservable = reminderRepository.fetchProfile(link.getContentId(), courseId, courseKey, serverEnvironment);
                } else {
                    linkObservable = reminderRepository.deleteProfile(link.getModuleId(), courseId, courseKey, serverEnvironment);
                }
            }

            // Drops any earlier lookup, so only the latest resolves an anchor.
            DisposableUtils.dispose(pageSubscription);
            linkObservable.observeOn(mainScheduler).subscribe(new SingleObserver<ProfileResponse>() {
                @Override
                public void onSuccess(ProfileResponse linkData) {
                    final PageViewModel viewModel = PageViewModel.this;
                    // In content-service mode the anchor is the sub-content id, or "" when it is
                    // null; otherwise it is the target id.
                    if (viewModel.courseSessionController.isUseContentService()) {
                        String subContentId = linkData.getSubContentId();
                        String anchor = subContentId == null ? "" : subContentId;
                        viewModel.notifyAnchor(anchor);
                    } else {
                        viewModel.notifyAnchor(linkData.getTargetId());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // Both ids go into the reported exception, either of which may be null.
                    reportError(new FirebaseAppException("Error fetching link data for page module id: "
                            + link.getModuleId() + ", and page content id:  "
                            + link.getContentId(), e));
                }

                @Override
                public void onSubscribe(Disposable disposable) {
                    pageSubscription = disposable;
                }
            });
        }

    }

    /**
     * Runs on the main scheduler after notesStored has completed. It appends the created note to
     * the stored list and notifies listeners.
     */
    private void onNoteCreated(PageNote note) throws Exception {
        LogDispatcher.debug(TAG, "Page notes sent to server successfully");
        List<PageNote> modules = this.moduleItemStore.getModuleList();
        modules.add(note);
        this.moduleItemStore.setModuleList(modules);
        notifyNotesChanged();
    }

    private static void onNoteCreateFailed(Throwable it) throws Exception {
        LogDispatcher.debug(TAG, "adding notes failed" + it.getMessage());
    }

    private void onNoteDeleted(PageNote note) throws Exception {
        LogDispatcher.debug(TAG, "Page notes deleted successfully");
        removeNoteLocally(note);
    }

    private static void onNoteDeleteFailed(String id, Throwable it) throws Exception {
        LogDispatcher.debug(TAG, "deleting notes failed - notesId : " + id + it.getMessage());
    }

    /**
     * Passes the blocks held now, which are empty on the first load, together with the prefetched
     * questions and the answered ids.
     */
    private Single<ParsedPageContent> fetchPageContent(String courseNodeId, Map prefetchedMap)
            throws Exception {
        return pageLoader.loadPage(courseId, courseNodeId,
                parsedContent.getBlocks(), prefetchedMap,
                contentStateManager.getAnsweredIds(),
                questionPrefetcher.getApiWrapper());
    }

    private void onPageLoaded(ParsedPageContent parsedPageContent) throws Exception {
        // Title and HTML are published before the blocks are wired up.
        titleSubject.setValue(parsedPageContent.getTitle());
        htmlContentFlow.setValue(parsedPageContent.getHtml());
        // Remove link click listeners from the new blocks before attaching them again
        stripAllLinkSpans(parsedPageContent.getBlocks());
        // Convert the page content to module items
        Map<String, FullModuleItem> fullModuleItemsMap = PageModuleItems.fromPageContent(parsedPageContent, pageId,
                contentStateManager.getAnsweredIds());

        // Items from the page override stored items with the same key: {x:A, y:B} merged with
        // {y:C} gives {x:A, y:C}.
        HashMap modulesCopy = new HashMap<>(moduleItemStore.getModuleMap());
        modulesCopy.putAll(fullModuleItemsMap);
        moduleItemStore.setModuleMap(modulesCopy);

        attachAllLinkSpans(parsedPageContent.getBlocks());
        // parsedContent is replaced before notifyBlocksChanged, so both listeners and getBlocks
        // see the new blocks.
        parsedContent = parsedPageContent;
        notifyBlocksChanged();
    }

    private void handleLink(String moduleId, String url,
                            LinkAttributes link) {
        // The first argument is the span's text and url is the link target. A definition with no
        // entry for url is ignored.
        switch (link.getLinkType()) {
            case DEFINITION: {
                String definition = parsedContent.getDefinitions().get(url);
                if (definition != null) {
                    notifyDefinition(moduleId, definition);
                }
                break;
            }
            case EXTERNAL:
                notifyExternal(url);
                break;

            case INTER_PAGE:
                handleInterPageLink(url, link);
                break;

            // url must have at least one character; otherwise substring(1) throws. For example,
            // "#intro" looks up the anchor "intro". The key joins that anchor with its sub-content
            // id, which may be null, and listeners scroll to the block's index only when the block
            // exists.
            case INTRA_PAGE: {
                // Remove the leading character
                String anchor = url.substring(1);
                String subContentId = parsedContent.getAnchors().get(anchor);

                ContentBlock block = parsedContent.getBlocks().get(BlockKeys.create(subContentId, anchor));
                if (block != null) {
                    notifyBlockIndex(block.getIndex());
                }
                break;
            }
        }
    }

    /**
     * Listeners are held in a HashSet under the lock, so adding the same listener twice has no
     * effect.
     */
    public void addListener(PageListener pageListener) {
        synchronized (lock) {
            listeners.add(pageListener);
        }
    }

    /**
     * The server save is followed by a wait on notesStored, so the new note is appended only after
     * the page's fetched notes are stored. Until then the Single does not emit.
     */
    public Single<PageNote> createNote(PageNote note) {
        String cipId = CourseTreeLookup.findModuleItemId(treeFlow, pageId);
        return reminderRepository.saveResponse(note, cipId)
                .flatMap(created -> notesStored.andThen(Single.just(created)))
                .observeOn(mainScheduler)
                .doOnSuccess(this::onNoteCreated)
                .doOnError(PageViewModel::onNoteCreateFailed);
    }

    /**
     * Cancels the load and link subscriptions and unregisters the content-state observer. The
     * listener set is not cleared.
     */
    public void dispose() {
        DisposableUtils.dispose(notesSubscription);
        DisposableUtils.dispose(pageSubscription);
        contentStateManager.removeObserver(contentStateObserver);
    }

    public void removeListener(PageListener pageListener) {
        synchronized (lock) {
            listeners.remove(pageListener);
        }
    }

    /**
     * A note with an id is deleted on the server before it is removed locally; one without an id
     * is removed locally only. Either way nothing happens until the Completable is subscribed.
     */
    public Completable removeNote(PageNote contentModule) {
        String id = contentModule.getId();
        if (id != null) {
            return deleteNoteById(id, contentModule);
        } else {
            return Completable.create((emitter) -> createNoteLocally(contentModule, emitter));
        }
    }

    /**
     * If a content state is already known, status and module items are brought up to date before
     * the page reloads.
     */
    public void refresh() {
        if (contentStateManager.getContentState() != null) {
            updateModuleStatus(contentStateManager.getContentState());
            updateModuleItems(contentStateManager.getContentState());
        }
        loadPageData();
    }

    public boolean isConnected() {
        return modulesTracker.isConnected();
    }

    public Map<String, ContentBlock> getBlocks() {
        return parsedContent.getBlocks();
    }

    public String getContentState2() {
        return contentState;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The loaded page's title, which is null until the page loads; getTitle returns the
     * course-tree title instead.
     */
    public String getTitleValue() {
        return titleSubject.getValue();
    }

    public MutableStateFlow<String> getTitleSubject() {
        return titleSubject;
    }

    public MutableStateFlow<String> getHtmlContentFlow() {
        return htmlContentFlow;
    }

    public String getHtmlContent() {
        return htmlContentFlow.getValue();
    }

    /**
     * Null until updateModuleStatus finds a timestamp for the page.
     */
    public ZonedDateTime getLastUpdated() {
        return lastUpdated;
    }

    public Map<String, FullModuleItem> getModuleItemMap() {
        return moduleItemStore.getModuleMap();
    }

    public String getPageId() {
        return pageId;
    }

    public List<PageNote> getNotes() {
        return moduleItemStore.getModuleList();
    }

    /**
     * Wraps page-load failures before they are passed to metricManager.logException.
     */
    private static class PageException extends Exception {
        public PageException(String s, Throwable throwable) {
            super(s, throwable);
        }
    }

    /**
     * Every callback is invoked through the dispatch helpers on the main scheduler.
     */
    public interface PageListener {
        void onReportedError();

        void onInterPageLinkResolved(String description);

        void onBlocksUpdated(Map<String, ContentBlock> updatedBlocks);

        void onPageInactive();

        void onDefinitionClicked(String title, String definition);

        void onExternalLinkClicked(String url);

        void onError(Throwable error);

        void onContentStateUpdated();

        void onScrollToBlock(int blockIndex);

        void onNotesChanged(List<PageNote> notes);

        void onPageContentLoaded(Map<String, ContentBlock> updatedBlocks);
    }

    /**
     * All methods are empty, so a listener can override only the events it needs.
     */
    public static class PageListenerAdapter implements PageListener {
        @Override
        public void onReportedError() {
        }

        @Override
        public void onInterPageLinkResolved(String description) {
        }

        @Override
        public void onBlocksUpdated(Map<String, ContentBlock> updatedBlocks) {
        }

        @Override
        public void onPageInactive() {
        }

        @Override
        public void onDefinitionClicked(String title, String definition) {
        }

        @Override
        public void onExternalLinkClicked(String url) {
        }

        @Override
        public void onError(Throwable error) {
        }

        @Override
        public void onContentStateUpdated() {
        }

        @Override
        public void onScrollToBlock(int blockIndex) {
        }

        @Override
        public void onNotesChanged(List<PageNote> notes) {
        }

        @Override
        public void onPageContentLoaded(Map<String, ContentBlock> updatedBlocks) {
        }
    }
}
