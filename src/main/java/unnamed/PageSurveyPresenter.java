/*
 * Presenter for a page screen that also decides when to show a page survey. start registers the
 * listeners and subscribes to the content stream, and stop undoes both and reports the session
 * length and load time, so the two are called in pairs. Load timing is kept in loadStartTime,
 * loaded and loadTime: resetLoadState starts the timing and markLoaded fixes the elapsed time.
 * Survey counters live in SurveyStore and are read and rewritten as whole SurveyState snapshots.
 */
package unnamed;

import com.belrelor.android.app.api.model.json.MetaItem;
import com.belrelor.android.app.course.tree.models.ContentItemType;
import com.belrelor.android.app.logging.LogDispatcher;
import com.belrelor.android.app.util.metrics.MetricEvent;

import java.util.HashMap;
import java.util.Map;

public class PageSurveyPresenter extends FeatureLauncher implements PagePresenter {
    private static final String TAG = "ZG1";

    private Clock4 clock;
    private ResourceProvider config;
    private MetricManager eventTracker;
    private SessionManager navigation;
    private SurveyStore surveyManager;
    private HomeworkStatusTracker contentStream;
    private ModuleItemClickHandler.ModuleItemClickListener metaListener;
    private io.reactivex.disposables.Disposable subscription;
    private FeatureFlagService fragmentHost;
    private SettingsView view;
    private PageViewModel linkHandler;
    private ModuleItemsSource surveyDataSource;
    private ModuleItemClickHandler pageEventBus;
    private PreferencesStore pageLoader;
    private String pageId;
    private io.reactivex.functions.Consumer<ContentStatus> contentSubscriber;
    /**
     * Set to true by markLoaded. stop uses it to choose between the recorded loadTime and a
     * negative elapsed time.
     */
    private boolean loaded;
    private com.google.firebase.crashlytics.FirebaseCrashlytics crashReporter;
    private DevelopmentManager featureFlags;
    /**
     * Clock time captured in start; stop subtracts it to get the session length.
     */
    private long openTime;
    /**
     * Set by resetLoadState. A value of zero means loading timing never started, and timeSinceLoad
     * turns that into a duration of 0.
     */
    private long loadStartTime;
    /**
     * Milliseconds from loadStartTime to markLoaded; stop reads it only while loaded is true.
     */
    private long loadTime;

    // The page component hands it the links to other pages of its page view model (NativePageComponentImpl).
    public final PageViewModel.PageListener linkListener = new PageViewModel.PageListenerAdapter() {
        @Override
        public void onReportedError() {
            // onInterPageLinkResolved also calls this, so both a reported error and a link that
            // cannot be resolved show the same cannot_open_link text as the title.
            String errorMsg = PageSurveyPresenter.this.config.getString(StringIds.cannot_open_link);
            PageSurveyPresenter.this.view.showTitle(errorMsg);
        }

        @Override
        public void onInterPageLinkResolved(String pageId) {
            ModuleItems linkedPages = PageSurveyPresenter.this.surveyDataSource.getModuleItems();

            // Opens only when the loaded items contain the id; a missing list or id sends an
            // exception to crashReporter.recordException and shows the same error as onLinkError.
            if (linkedPages != null && linkedPages.getItems().get(pageId) != null) {
                PageSurveyPresenter.this.pageEventBus.openModuleItem(pageId, linkedPages.getItems());
            } else {
                String errorMsg = "Link to page with given id cannot be opened. The target page may not be assigned or page id in link is corrupted. Target page id: " + pageId;
                FirebaseAppException ex = new FirebaseAppException(errorMsg);
                PageSurveyPresenter.this.crashReporter.recordException(ex);
                onReportedError();
            }
        }

        @Override
        public void onBlocksUpdated(Map<String, ContentBlock> blocks) {
            // Marks every block in the map as selected; an empty map changes nothing.
            for (ContentBlock block : blocks.values()) {
                PageSurveyPresenter.this.view.setItemSelected(block, true);
            }
        }

        @Override
        public void onContentStateUpdated() {
            PageSurveyPresenter.this.view.setEntries(PageSurveyPresenter.this.linkHandler.getBlocks());
        }

        @Override
        public void onDefinitionClicked(String title, String content) {
            PageSurveyPresenter.this.view.showPair(title, content);
        }

        @Override
        public void onExternalLinkClicked(String errorMessage) {
            PageSurveyPresenter.this.view.showMessage(errorMessage);
        }

        @Override
        public void onError(Throwable err) {
            // Any error from the page view model dismisses the view and navigates back.
            PageSurveyPresenter.this.view.dismiss();
            PageSurveyPresenter.this.view.onBack();
        }

        @Override
        public void onScrollToBlock(int noteId) {
            PageSurveyPresenter.this.view.setIndex(noteId);
        }

        @Override
        public void onPageContentLoaded(Map<String, ContentBlock> blocks) {
            // Loaded content is where load timing ends, through markLoaded.
            PageSurveyPresenter.this.markLoaded();
        }
    };

    public PageSurveyPresenter(String pageId, SettingsView view, PageViewModel linkHandler, ModuleItemsSource surveyDataSource,
                               ModuleItemClickHandler pageEventBus, MetricManager eventTracker, SurveyStore surveyManager, PreferencesStore pageLoader, SessionManager navigation, HomeworkStatusTracker contentStream, FeatureFlagService fragmentHost, PageViewModel darkModeStore, Clock4 clock, ResourceProvider config, com.google.firebase.crashlytics.FirebaseCrashlytics crashReporter, FeatureSet featureSet, IoDispatcher ioDispatcher, DevelopmentManager featureFlags) {
        super(featureSet, ioDispatcher);

        this.pageId = pageId;
        this.view = view;
        this.linkHandler = linkHandler;
        this.surveyDataSource = surveyDataSource;
        // This runs before the remaining fields are assigned, so a view callback made during
        // setPresenter would still see them as null.
        view.setPresenter(this);

        this.pageEventBus = pageEventBus;
        this.eventTracker = eventTracker;
        this.surveyManager = surveyManager;
        this.pageLoader = pageLoader;
        this.navigation = navigation;
        this.contentStream = contentStream;

        this.clock = clock;
        this.config = config;

        this.fragmentHost = fragmentHost;
        this.crashReporter = crashReporter;
        this.featureFlags = featureFlags;

        // Forwards every meta-item event straight to the view. start installs it on pageEventBus
        // and stop clears it.
        this.metaListener = new NoOpListener() {
            @Override
            public void openUrl(String url, String freeformSolutionId) {
                view.openUrl(url, freeformSolutionId);
            }

            @Override
            public void openMetaItem(String freeformSolutionId, String metaName, String metaUnit, String pageId) {
                view.openMetaItem(freeformSolutionId, metaName, metaUnit, pageId);
            }

            @Override
            public void showMetaItem(MetaItem meta) {
                view.showMetaItem(meta);
            }

            @Override
            public void showAlert(String title, String message, String positiveButtonText) {
                view.showAlert(title, message, positiveButtonText);
            }
        };
        // Built once here, so every start subscribes the same consumer.
        this.contentSubscriber = (status) -> openContent(view, status);
    }

    /**
     * Returns the milliseconds since resetLoadState. It returns 0 when timing never started
     * (loadStartTime 0) or when the clock reads no later than the start; for example, a start of
     * 5000 and a current time of 4000 give 0 rather than -1000.
     */
    private long timeSinceLoad() {
        long duration = clock.now() - loadStartTime;
        return loadStartTime > 0 && duration > 0 ? duration : 0;
    }

    /**
     * Exam items go to onItemSelected and every other type goes to onItemRemoved, keyed by the
     * item id.
     */
    private static void openContent(SettingsView view, ContentStatus content) throws Exception {
        if (content.getContentItem().getType() == ContentItemType.EXAM) {
            view.onItemSelected(content.getContentItem().getId());
        } else {
            view.onItemRemoved(content.getContentItem().getId());
        }
    }

    @Override
    public void stop() {
        // Teardown mirrors start: the listeners are removed and the content subscription is
        // disposed before the metrics are computed.
        super.stop();
        linkHandler.removeListener(linkListener);
        pageEventBus.setListener(null);
        DisposableUtils.dispose(subscription);

        // Converts milliseconds to seconds: a page opened at 10000 and stopped at 25500 gives
        // 15.5.
        final float sessionLength = (clock.now() - openTime) / 1000f;
        // A negative value marks a page closed before it finished loading. With loaded false and
        // 3000 ms elapsed the result is -3.0, and with loaded true and loadTime 1200 it is 1.2. If
        // timing never started, timeSinceLoad returns 0 and the result is -0.0, which is not below
        // zero, so the log line leaves out the note.
        final float loadTimeT = loaded ? loadTime / 1000f : timeSinceLoad() / -1000f;
        LogDispatcher.debug(TAG, "page was open for " + sessionLength + " seconds" + (loadTimeT < 0 ? ", but was closed before it finished loading" : ""));
        // Anonymous HashMap subclass with an initializer block; the captured float values are
        // boxed as Float.
        eventTracker.getTracker().track(pageId, MetricEvent.PageClose, new HashMap<String, Object>() {{
            put("page_session_length", sessionLength);
            put("page_load_time", loadTimeT);
        }}, null);
    }

    @Override
    public void start() {
        super.start();
        pageEventBus.setListener(metaListener);
        linkHandler.addListener(linkListener);
        // The subscription is kept so that stop can dispose it.
        subscription = contentStream.observeItems().subscribe(contentSubscriber);
        openTime = clock.now();
    }

    @Override
    public void onPause() {
        linkHandler.dispose();
    }

    @Override
    public void onGlobalLayout() {
        updateLayout();
    }

    private void applyPageData() {
        view.scheduleReminder(linkHandler.getTitle(), linkHandler.getLastUpdated(), linkHandler.getContentState2());
    }

    private void updateLayout() {
        // screenPosition is the scroll offset minus the zoom level. Both paddings are fixed dp
        // amounts (100 and 24) converted to pixels with the current display metrics.
        float screenPosition = view.getScrollOffset() - view.getZoomLevel();

        int topPadding = DisplayUtils.dpToPixelsWithMetrics(config.getDisplayMetrics(), 100);
        int bottomPadding = DisplayUtils.dpToPixelsWithMetrics(config.getDisplayMetrics(), 24);

        // Below the top padding, the bottom bound follows the position: with a topPadding of 300
        // px, a bottomPadding of 72 px and a screenPosition of 200, the bottom is 272. At 300 or
        // more it is 0.
        if (screenPosition < topPadding) {
            view.setBounds(0, topPadding, 0, (int) (screenPosition + bottomPadding));
        } else {
            view.setBounds(0, topPadding, 0, 0);
        }
    }

    private void resetLoadState() {
        // Starts a new load-timing period; markLoaded later sets loaded again and fixes loadTime
        // from this start time.
        loaded = false;
        loadStartTime = clock.now();
    }

    /**
     * Stores the current view count and time as the last showing, so the delta in checkSurvey
     * restarts from zero and its day count from now.
     */
    private void showSurvey(SurveyState survey, final int pageViewCount) {
        view.clearSelection();
        survey = survey.toBuilder()
                .setLastShownCount(pageViewCount)
                .setLastShownTime(clock.now())
                .build();

        surveyManager.save(survey);

        eventTracker.getTracker().track(pageId, MetricEvent.PageSurveyView, new HashMap<String, Object>() {{
            put("page_view_count", pageViewCount);
        }}, null);
        LogDispatcher.debug(TAG, "showing page survey");
    }

    private void markLoaded() {
        // Pushes the title, last-updated time and content state to the view before the load is
        // marked complete.
        applyPageData();
        loaded = true;
        // Measures from the loadStartTime set by resetLoadState; if that was never set, loadTime
        // is 0.
        loadTime = timeSinceLoad();
    }

    private void incrementSurveyCount() {
        // Read-modify-write of the stored state in which only pageViewCount changes, by one per
        // call.
        SurveyState survey = surveyManager.get();
        int seen = survey.getPageViewCount();

        survey = survey.toBuilder()
                .setPageViewCount(seen + 1)
                .build();
        surveyManager.save(survey);
    }


    /**
     * Check if the page should display a survey at this point.
     */
    @Override
    public void checkSurvey() {
        SurveyState survey = surveyManager.get();

        long lastSeenSurvey = survey.getLastShownTime();
        long currentTime = clock.now();
        // When lastShownTime is 0 this day count does not matter, because lastSeenSurvey == 0
        // already satisfies the time part of the condition.
        long difference = TimeUtils.INSTANCE.daysBetween(lastSeenSurvey, currentTime);
        int pageViewCount = survey.getPageViewCount();
        int lastSeenCount = survey.getLastShownCount();
        // A lastShownCount above 0 means a survey was shown before, which raises the required
        // delta from 3 to 10.
        boolean hasSeenSurvey = lastSeenCount > 0;
        int delta = pageViewCount - lastSeenCount;

        // Show if we never saw it before and we have seen the page 3 times
        // or if it's been 28+ days and we have seen the page 10 times since then
        boolean showSurvey = (lastSeenSurvey == 0 || difference >= 28) &&
                ((hasSeenSurvey && delta >= 10) ||
                        (!hasSeenSurvey && delta >= 3));

        // The always-show flag bypasses both the counters and the view's enabled state. Otherwise
        // the survey appears only when the conditions hold and isEnabledState() is false. For
        // example, a lastShownCount of 0 with a pageViewCount of 3 qualifies, while a
        // lastShownCount of 5 from 30 days ago with a pageViewCount of 14 gives a delta of 9 and
        // does not.
        if (featureFlags.isAlwaysShowPageSurvey() || (showSurvey && !view.isEnabledState())) {
            showSurvey(survey, pageViewCount);
        } else if (view.isEnabledState()) {
            LogDispatcher.debug(TAG, "survey already shown");
        } else {
            LogDispatcher.debug(TAG, "too early to show survey");
        }

        LogDispatcher.debug(TAG, "survey counters: total = " + pageViewCount + ", last = " + lastSeenCount + ", delta = " + delta);
    }

    @Override
    public void onSurveyClosed() {
        // Closing a survey counts as one page view and restarts load timing.
        incrementSurveyCount();
        resetLoadState();
    }
}
