/*
 * Drives a web view that shows either a fetched learning tool or a locally addressed advanced
 * question for one module item. start() loads content with a bearer auth header and registers
 * submissionCallback; stop() disposes the fetch, unregisters listeners, stops the timer and may
 * mark the item answered. Answer results come back through submissionCallback, which acts only for
 * the loaded question's id and then calls applyAnswer to set the title and feedback URL.
 * LoadListener callbacks from the view switch preview URLs by showFeedback, track the student's
 * response and resubmit it on retry.
 */
package unnamed;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.belrelor.android.app.api.model.json.MetaItem;
import com.belrelor.android.app.api.model.json.question.AnswerPayload;
import com.belrelor.android.app.gradebook.models.LearningToolSubtype;
import com.belrelor.android.app.learning_tools.advanced_question_update.models.entity.UnModifiedTimerState;
import com.belrelor.android.app.learning_tools.js_interface.LearningToolDisplayMode;
import com.belrelor.android.app.learning_tools.js_interface.LearningToolViewType;
import com.belrelor.android.app.learning_tools.models.LearningToolAnswer;
import com.belrelor.android.app.logging.LogDispatcher;
import com.belrelor.android.app.module_items.models.ModuleItemStatus;
import com.belrelor.android.app.module_items.models.ModuleItemType;
import com.belrelor.android.app.network.ServerAddress;
import com.belrelor.android.app.repository.features.launchdarkly.FeatureFlags;
import com.belrelor.android.app.util.BuildUtils;
import com.belrelor.android.app.util.metrics.MetricEvent;
import com.belrelor.android.app.util.metrics.helios.event.Verbs;

import io.reactivex.SingleObserver;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import io.reactivex.disposables.Disposable;
import kotlinx.coroutines.flow.MutableStateFlow;
import okhttp3.HttpUrl;

public class LearningToolQuestionPresenter implements LoadListener {

    private static final String TAG = "Sg1";

    private MetaItem moduleItem;
    private LearningToolView view;
    /**
     * Handle of the in-flight fetch; it is disposed before each new fetch and in stop(), so only
     * one fetch can deliver results.
     */
    private Disposable subscription;
    private MetricManager metricsTracker;
    /**
     * Null until a fetch succeeds; each submissionCallback method checks it before comparing
     * question ids.
     */
    private QuestionRecord learningTool;
    private CourseSessionController courseManager;
    private SessionManager sessionManager;
    private LearningToolLauncher learningToolLauncher;
    private ResourceProvider stringProvider;
    private AnswerSubmitter.SubmissionListener submissionCallback;
    private final FeatureFlagService featureChecker;

    private AnswerResponse<LearningToolAnswer> answerResponse;
    private EventBuffer subscribeScheduler;
    private EventBuffer observeScheduler;
    /**
     * Last non-null response reported by the view; onRetry() resubmits it, and
     * setCurrentStudentResponse() compares against it to detect a change.
     */
    private String studentResponse;
    private final CachingFetcher learningToolRepository;
    /**
     * Chosen when content loads; true makes getPreviewContent() use the plain preview, false the
     * preview that requires native submission.
     */
    private boolean showFeedback;
    private final DevelopmentManager developmentManager;
    private AnswerSubmitter answerRepository;

    /**
     * May be replaced by the very list passed to onItemsLoaded(), so clear() in stop() empties
     * that caller's list too.
     */
    private List<LearningToolStatusListener> statusListeners = new ArrayList<>();
    private final MutableStateFlow<ContentId> contentIds;

    private final ModuleItemStatusRepository eventBus;
    private final ModuleItemListener moduleItemListener;
    private final TimerManager timerManager;
    private FirebaseCrashlytics crashlytics;

    private final AnsweredItemManager answerStore;
    /**
     * Formats status times as local date and time to the second, with no zone or fraction.
     */
    private final DateTimeFormatter timeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
    /**
     * Set by loadPreview(); once true, start() no longer refetches the content.
     */
    private boolean hasLoadedPreview;

    public LearningToolQuestionPresenter(MetaItem moduleItem,
                                         LearningToolView view,
                                         AnswerSubmitter answerRepository,
                                         ResourceProvider stringProvider,
                                         SessionManager sessionManager,
                                         CourseSessionController courseManager,
                                         EventBuffer subscribeScheduler,
                                         EventBuffer observeScheduler,
                                         FirebaseCrashlytics crashlytics,
                                         LearningToolLauncher learningToolLauncher,
                                         MetricManager metricsTracker,
                                         CachingFetcher learningToolRepository,
                                         DevelopmentManager developmentManager,
                                         MutableStateFlow<ContentId> contentIds,
                                         AnsweredItemManager questionAnswerManager,
                                         final TimerManager timerManager,
                                         final ModuleItemStatusRepository eventBus,
                                         final FeatureFlagService featureChecker) {
        this.view = view;
        this.view.setPresenter(this);
        this.moduleItem = moduleItem;
        this.stringProvider = stringProvider;
        this.answerRepository = answerRepository;
        this.sessionManager = sessionManager;
        this.courseManager = courseManager;
        this.subscribeScheduler = subscribeScheduler;
        this.observeScheduler = observeScheduler;
        this.crashlytics = crashlytics;
        this.learningToolLauncher = learningToolLauncher;
        this.metricsTracker = metricsTracker;
        this.learningToolRepository = learningToolRepository;
        this.developmentManager = developmentManager;
        this.contentIds = contentIds;
        this.answerStore = questionAnswerManager;
        this.timerManager = timerManager;
        this.eventBus = eventBus;
        this.featureChecker = featureChecker;
        // Each method acts only when a question is loaded and the reported id equals its id, so
        // results for other questions are ignored.
        this.submissionCallback = new AnswerSubmitter.SubmissionListener() {
            @Override
            public void onSuccess(String qId, AnswerResponseMapper responseMapper) {
                if (learningTool != null && qId.equals(learningTool.getInfo().getId())) {
                    view.showSubmitted();
                    LogDispatcher.debug(TAG, "onSubmitAnswerSuccess: qId: " + qId);
                    AnswerResponse<LearningToolAnswer> response = responseMapper.toLearningToolAnswerResponse();
                    applyAnswer(response);
                }
            }

            @Override
            public void onError(String qId, AnswerPayload answerPayload, Throwable error) {
                if (learningTool != null && qId.equals(learningTool.getInfo().getId())) {
                    String errorMessage = stringProvider.getString(StringIds.submission_failed);
                    // Re-shows the view that onRetry() hid before resubmitting, alongside the
                    // error message.
                    view.setVisible(true);
                    view.showSubmissionError(errorMessage);
                    LogDispatcher.debug(TAG, "onSubmitAnswerError: qId: " + qId);
                }
            }

            @Override
            public void onPending(String qId) {
                if (learningTool != null && qId.equals(learningTool.getInfo().getId())) {
                    view.showPendingSubmission();
                    LogDispatcher.debug(TAG, "onAnswerStatusPending: " + " qId: " + qId);
                }
            }
        };

        // Registered in startTimer() and removed in stop(); it updates the status time only when
        // the changed map contains this item's id.
        this.moduleItemListener = new ModuleItemListener() {
            @Override
            public void onItemsChanged(Map<String, CourseDetails> itemsById, boolean initialLoad) {
                CourseDetails updatedItem = itemsById.get(moduleItem.getId());
                if (updatedItem != null) {
                    setStatusTime(updatedItem.getStatus().getServerName(), updatedItem.getLocalDateTime());
                }
            }

            @Override
            public void onError(Throwable cause) {

            }
        };
    }

    /**
     * Walks from session to auth credential to content reference. It returns null if there is no
     * active session or if the credential or its reference is missing.
     */
    private String getJatToken() {
        UserSession session = sessionManager.getActiveSession();
        if (session == null) {
            return null;
        }
        AuthToken authCredential = session.getSessionInfo().getAuthCredential();
        String jat = null;
        AuthRequest contentReference = null;
        if (authCredential != null) {
            contentReference = authCredential.getContentReference();
            if (contentReference != null) {
                jat = contentReference.getToken();
            }
        }
        return jat;
    }

    /**
     * Returns null when no token exists, after already reporting the failure through
     * handleLoadError(), so callers only need to stop. Otherwise the single header maps
     * "authorization" to "Bearer " plus the token; the locale has no effect on formatting a String
     * with %s.
     */
    private Map<String, String> buildAuthHeaders() {
        Map<String, String> authHeaders = new HashMap<>();
        String jat = getJatToken();
        if (jat == null) {
            handleLoadError(new MissingJatException("The jat is null while loading a learning tool"));
            return null;
        }
        authHeaders.put("authorization", String.format(Locale.CANADA, "Bearer %s", jat));
        return authHeaders;
    }

    /**
     * Asks the launcher for a preview-mode URL that renders the given feedback.
     */
    private String buildFeedbackUrl(QuestionFeedback feedback) {
        LearningToolConfig options = new LearningToolConfig.Builder()
                .setDisplayMode(LearningToolDisplayMode.PREVIEW)
                .setViewType(LearningToolViewType.FEEDBACK)
                .setFeedback(feedback)
                .build();
        return learningToolLauncher.createUrl(options).toString();
    }

    /**
     * Undoes the setChecked(true) made when loading begins, re-enables the view, logs, and records
     * LearningToolViewFail with the cause.
     */
    private void handleLoadError(Throwable e) {
        view.setChecked(false);
        view.setEnabled2(true);
        LogDispatcher.warn(TAG, "handleLearningToolLoadError : learning tool failed to load: " + e);
        metricsTracker.getEvents().recordEvent(moduleItem.getId(), MetricEvent.LearningToolViewFail, null, e);
    }

    /**
     * True only when the advanced-questions flag is on and the item's type is ADVANCED_QUESTION.
     */
    private boolean isAdvancedQuestion() {
        return featureChecker.isEnabled(FeatureFlags.INSTANCE.getEnableAdvancedQuestionsV2()) &&
                moduleItem.getModuleItemType() == ModuleItemType.ADVANCED_QUESTION;
    }

    private boolean hasSubmittedAnswer() {
        // Uses getContentId, so an item without a mapped content id counts as not answered.
        String qid = contentIds.getValue().getContentId(moduleItem.getId());
        return qid != null && answerStore.isAnswered(qid);
    }

    private void setStatusTime(String status, ZonedDateTime submitTime) {
        // A null time is passed to the view as null rather than formatted.
        String time = submitTime != null ? submitTime.format(timeFormatter) : null;
        view.setStatusTime(status, time);
    }

    /**
     * Stores the response first because getSubmissionHint() reads its answer. It is called with
     * null after a load and with the mapped response after a successful submission. learningTool
     * is only dereferenced when the status isn't REVIEW, and by then both callers have set it.
     */
    private void applyAnswer(AnswerResponse<LearningToolAnswer> response) {
        answerResponse = response;

        if (moduleItem.getStatus() == ModuleItemStatus.REVIEW) {
            view.setTitle(stringProvider.getString(StringIds.filter_review));
        } else {
            CharSequence hint = getSubmissionHint();
            view.setTitle(hint);
        }

        // Load feedback only if the item is in review OR if the question provides it before review
        if ((moduleItem.getStatus() == ModuleItemStatus.REVIEW || learningTool.getInfo().isFeedbackAvailable())
                && response != null && response.getFeedback() != null) {
            String url = buildFeedbackUrl(response.getFeedback());
            view.setFeedbackText(url);
        }
    }

    private void startTimer() {
        // Adds the item listener each time it runs, before any timer check, so status-time updates
        // arrive even when no timer starts.
        eventBus.addListener(moduleItemListener);

        String qid = contentIds.getValue().findContentId(moduleItem.getId());
        // The timer starts only for a mapped content id on an item still PRESENTED; of its
        // callbacks, only state changes reach the view.
        if (qid != null && moduleItem.getModuleItemStatus() == ModuleItemStatus.PRESENTED) {
            timerManager.start(qid, new TimerManager.TimerListener() {
                @Override
                public void onTimerUpdated(TimerState state) {
                }

                @Override
                public void onElapsed(TimerState timerState, long duration) {
                }

                @Override
                public void onStateChanged(UnModifiedTimerState timerState) {
                    view.updateTimerState(timerState);
                }
            });
        }
    }

    private void loadPreview() {
        String previewUrl = getPreviewContent();
        view.setFeedbackText(previewUrl);
        view.showContent();
        // Prevents start() from fetching again after the preview has been shown.
        hasLoadedPreview = true;
    }

    /**
     * && binds tighter than ||, so the item counts as answered if the last response carries an
     * answer, the item is flagged answered, or the store holds its content id as answered.
     * Answered returns a spanned string, unanswered a plain one.
     */
    private CharSequence getSubmissionHint() {
        boolean hasSubmittedAnswer = answerResponse != null && answerResponse.getAnswer() != null
                || moduleItem.getAnswered() || hasSubmittedAnswer();
        return hasSubmittedAnswer
                ? stringProvider.getSpannedString(StringIds.hinting_question_answered_submission_received_v2)
                : stringProvider.getString(StringIds.hinting_unanswered_bold);
    }

    /**
     * readOnly is passed straight to view.loadUrl. Only LEARNING_TOOL and ADVANCED_QUESTION items
     * load anything; other types stop after setChecked(true) and the loading announcement.
     */
    private void loadLearningTool(boolean readOnly) {
        view.setChecked(true);
        view.announce(stringProvider.getString(StringIds.loading_question));

        String qId = contentIds.getValue().getContentId(moduleItem.getId());
        if (moduleItem.getModuleItemType() == ModuleItemType.LEARNING_TOOL) {
            // Drops any earlier fetch so only this one can call back; the fetch uses the mapped
            // content id when present, otherwise the item id.
            DisposableUtils.dispose(subscription);
            learningToolRepository
                    .fetch(qId != null ? qId : moduleItem.getId())
                    .observeOn(observeScheduler)
                    .subscribeOn(subscribeScheduler)
                    .subscribe(new SingleObserver<QuestionRecord>() {
                        @Override
                        public void onSuccess(QuestionRecord question) {
                            learningTool = question;
                            // False only for a non-submittable tool viewed in REVIEW. For example,
                            // REVIEW with isSubmittable() false gives false, so previews switch to
                            // the native-submission variant.
                            showFeedback = learningTool.getInfo().isSubmittable()
                                    || moduleItem.getStatus() != ModuleItemStatus.REVIEW;

                            LearningToolNativeOptions options = learningTool.getNativeOptions();
                            LearningToolInfo data = learningTool.getInfo();
                            view.showEmptyState();
                            // Native display needs a subtype and native support; the two graph
                            // subtypes still load but also trigger showError().
                            if (data.getSubtype() != null && options.isSupportedNatively()) {
                                String subType = data.getSubtype();
                                if (subType.equals(LearningToolSubtype.LEARNOSITY_GRAPH.getKey())
                                        || subType.equals(LearningToolSubtype.DATA_GRAPH.getKey())) {
                                    view.showError();
                                }
                                if (options.isNativeSubmissionRequired()) {
                                    view.setFlag(true);
                                }

                                Map<String, String> header = buildAuthHeaders();
                                // The failure was already recorded by buildAuthHeaders(), so this
                                // skips loadUrl, the success metric and applyAnswer(null).
                                if (header == null) {
                                    return;
                                }

                                HttpUrl url = null;
                                // Development or stage builds with a configured server resolve the
                                // question URL against that server's base. A failed resolve or
                                // parse leaves url null and falls back to the question's own URL.
                                if ((developmentManager.isDevelopmentEnabled() || BuildUtils.isStage())) {
                                    ServerAddress s = developmentManager.getServerAddress();
                                    if (s != null) {
                                        String fullUrl = AppUrls.INSTANCE.resolveUrl(s.getBaseUrl(), question.getInfo().getUrl().toString());
                                        if (fullUrl != null) {
                                            url = HttpUrl.parse(fullUrl);
                                        }
                                    }
                                }

                                if (url == null) {
                                    url = question.getInfo().getUrl();
                                }

                                view.loadUrl(url, header, readOnly);
                                metricsTracker.getEvents().recordEvent(moduleItem.getId(), MetricEvent.LearningToolViewSuccess, null, null);
                            } else {
                                // Unsupported tools reset the loading state, offer retry and
                                // record a failure carrying an IllegalStateException.
                                view.setChecked(false);
                                view.showRetry();
                                metricsTracker
                                        .getEvents()
                                        .recordEvent(
                                                moduleItem.getId(),
                                                MetricEvent.LearningToolViewFail,
                                                null,
                                                new IllegalStateException("Learning tool not supported on mobile")
                                        );
                            }
                            // Sets the title for the loaded tool; with a null response, no
                            // feedback URL is shown.
                            applyAnswer(null);
                        }

                        @Override
                        public void onError(Throwable e) {
                            handleLoadError(e);
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                            // Saved so a later load or stop() can dispose this fetch.
                            subscription = d;
                        }
                    });
        } else if (moduleItem.getModuleItemType() == ModuleItemType.ADVANCED_QUESTION) {
            // Advanced questions are not fetched; their URL comes from buildUrl(), and
            // showFeedback is set from the REVIEW status alone.
            showFeedback = moduleItem.getStatus() != ModuleItemStatus.REVIEW;
            view.showEmptyState();

            Map<String, String> authHeaders = buildAuthHeaders();
            if (authHeaders == null) {
                return;
            }

            HttpUrl url = buildUrl();
            view.loadUrl(url, authHeaders, readOnly);
            // Success here records both a view metric and a VIEWS analytics verb.
            metricsTracker.getEvents().recordEvent(moduleItem.getId(), MetricEvent.QuestionViewSuccess, null, null);
            metricsTracker.getAnalytics().trackVerb(moduleItem.getId(), Verbs.VIEWS, null);
        }
    }

    /**
     * Concatenates the base URL, "webviews/", the course id, a path that depends on
     * isAdvancedQuestion(), the content id and an optional query, with no slash inserted after the
     * base URL. For example, base "B/", course "7", content "q1" and a PAGE parent mapped to "p2"
     * with status "s" give "B/webviews/7/question/q1?container_content_id=p2&status=s" when the
     * flag is off, or "/v2/question/" in its place when it is on.
     */
    private HttpUrl buildUrl() {
        String baseUrl = sessionManager.getActiveSession().getSessionInfo().getServerAddress().getBaseUrl();
        String courseId = this.courseManager.getSession().getCourseId();

        ContentId contentId = contentIds.getValue();
        String qid = contentId.findContentId(moduleItem.getId());
        String containerParam = "";
        MetaItem parentItem = moduleItem.getParentItem();
        if (parentItem != null && parentItem.getModuleItemType() == ModuleItemType.PAGE) {
            String containerId = contentIds.getValue().findContentId(parentItem.getId());
            containerParam = "?container_content_id=" + containerId;
        }

        // The status is appended only when a container parameter was added, that is, only for
        // items whose parent is a PAGE.
        if (!containerParam.isBlank()) {
            containerParam = containerParam + "&status=" + moduleItem.getStatusString();
        }

        String urlString = baseUrl + "webviews/" + courseId + (isAdvancedQuestion() ? "/v2/question/" : "/question/") + qid + containerParam;
        // HttpUrl.parse returns null for a string it cannot parse.
        return HttpUrl.parse(urlString);
    }

    private String buildPreviewString() {
        LearningToolConfig options = new LearningToolConfig.Builder()
                .setDisplayMode(LearningToolDisplayMode.PREVIEW)
                .build();
        return learningToolLauncher.createUrl(options).toString();
    }

    private String buildInteractivePreview() {
        LearningToolConfig options = new LearningToolConfig.Builder()
                .setDisplayMode(LearningToolDisplayMode.PREVIEW)
                .setNativeSubmissionRequired(true)
                .build();
        return learningToolLauncher.createUrl(options).toString();
    }

    private String getPreviewContent() {
        return showFeedback ? buildPreviewString() : buildInteractivePreview();
    }

    /**
     * Logs the web error together with the loaded tool and reports it to Crashlytics as a
     * LearningToolException.
     */
    @Override
    public void onItemFailed(String failingUrl, int errorCode, String description) {
        String errorMessage = "onReceivedError : errorCode=" + errorCode + ", description=" + description +
                ", failingUrl=" + failingUrl + ", learningTool= " + learningTool;
        LogDispatcher.warn(TAG, errorMessage);
        crashlytics.recordException(new LearningToolException(errorMessage));
    }

    /**
     * A null list clears the current listeners; otherwise the given list itself is kept, not
     * copied.
     */
    @Override
    public void onItemsLoaded(List<LearningToolStatusListener> listeners) {
        if (listeners == null) {
            statusListeners.clear();
        } else {
            statusListeners = listeners;
        }
    }

    @Override
    public void onLoadStarted() {
        // Only advanced questions run the timer; ready() can start it too.
        if (isAdvancedQuestion()) {
            startTimer();
        }
    }

    @Override
    public void onLoadFinished() {
        metricsTracker.getEvents().recordEvent(moduleItem.getId(), MetricEvent.FileSubmissionQuestionFileDownloadSuccess, null, null);
    }

    @Override
    public void onCancelled() {
    }

    @Override
    public void closeModal(final Object dialog) {
        view.hideProgress();
    }

    @Override
    public void dismissLoadingScreen(final Object dialog) {
        // Shows the preview and marks it loaded, so the next start() skips fetching.
        loadPreview();
    }

    /**
     * Disables the view and reloads, using isLoading as the read-only flag for loadUrl.
     */
    @Override
    public void setLoading(final boolean isLoading) {
        view.setEnabled2(false);
        loadLearningTool(isLoading);
    }

    /**
     * Does nothing until the view has reported a response. Otherwise it dismisses the status
     * listeners, submits the response for the active user, and hides the view until
     * submissionCallback reports; onError shows it again.
     */
    @Override
    public void onRetry() {
        if (studentResponse != null) {
            statusListeners.forEach(LearningToolStatusListener::onDismiss);
            LearningToolAnswer response = new LearningToolAnswer(studentResponse);
            final String studentId = sessionManager.getActiveSession().getUserInfo().getUser().getId();
            answerRepository.submitLearningToolAnswer(studentId, response, learningTool, moduleItem);
            view.setVisible(false);
        }
    }

    /**
     * Advanced questions show the item's current status time and start the timer; other items show
     * the preview.
     */
    @Override
    public void ready(Object dialog) {
        if (isAdvancedQuestion()) {
            setStatusTime(moduleItem.getStatusString(), moduleItem.getLocalDateTime());
            startTimer();
        } else {
            loadPreview();
        }
    }

    /**
     * A null response hides the view. A changed response hides the status listeners, is
     * remembered, reveals the view when the tool needs native submission and showFeedback is true,
     * and refreshes the preview URL. Repeating the same response only shows the listeners again.
     */
    @Override
    public void setCurrentStudentResponse(String response) {
        if (response == null) {
            view.setVisible(false);
            return;
        }

        if (!response.equals(studentResponse)) {
            statusListeners.forEach(LearningToolStatusListener::onHide);
            studentResponse = response;

            if (learningTool != null && learningTool.getNativeOptions().isNativeSubmissionRequired()) {
                if (showFeedback) {
                    view.setVisible(true);
                }
            }

            String previewUrl = getPreviewContent();
            view.setFeedbackText(previewUrl);
        } else {
            statusListeners.forEach(LearningToolStatusListener::onShow);
        }
    }

    /**
     * Fetches only until a preview has been shown, but registers submissionCallback on every call;
     * stop() removes it.
     */
    @Override
    public void start() {
        if (!hasLoadedPreview) {
            loadLearningTool(false);
        }
        answerRepository.addListener(submissionCallback);
    }

    @Override
    public void stop() {
        // An advanced item whose content has a submitted answer is marked answered as the
        // presenter stops, only when a course session id exists (as in submitted).
        String sessionId = courseManager.getSessionId();
        if (moduleItem.getModuleItemType() == ModuleItemType.ADVANCED_QUESTION && hasSubmittedAnswer() && sessionId != null) {
            answerStore.markAnswered(sessionId, moduleItem.getId());
        }

        // Disposing stops the pending fetch from reaching the view; the listeners removed here are
        // those added in start() and startTimer().
        DisposableUtils.dispose(subscription);
        answerRepository.removeListener(submissionCallback);
        eventBus.removeListener(moduleItemListener);
        timerManager.stop();

        statusListeners.clear();
    }

    /**
     * Marks the item answered only when a course session id exists; jsObject is not used.
     */
    @Override
    public void submitted(Object jsObject) {
        String sessionId = courseManager.getSessionId();
        if (sessionId != null) {
            answerStore.markAnswered(sessionId, moduleItem.getId());
        }
    }

    @Override
    public void onFailure(String fileUrl, String cd, String mimetype, long contentLength, String destinationFilename, Exception error) {
        Map<String, Object> data = new HashMap<>();
        data.put("file_url", fileUrl);

        if (cd != null) {
            data.put("content_disposition", cd);
        }

        if (mimetype != null) {
            data.put("mime_type", mimetype);
        }

        data.put("content_length", contentLength);
        data.put("destination_filename", destinationFilename);

        metricsTracker.getEvents().recordEvent(moduleItem.getId(), MetricEvent.FileSubmissionQuestionFileDownloadFail, data, error);
    }
}
