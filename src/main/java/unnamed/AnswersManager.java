/*
 * Submits answers for questions and learning tools: each answer is stored through submittedIds,
 * listeners are told it is pending, and a queue-check task is scheduled on dispatcher to send it.
 * start() reruns that task whenever the connection monitor reports connected, and stop() disposes
 * that subscription. This class changes the listener list only through tasks on dispatcher. Two
 * built-in listeners cache the server's response and mark the question answered. A failed
 * validation skips storage and reports a failure instead.
 */
package unnamed;

import com.google.gson.Gson;
import com.belrelor.android.app.api.model.json.MetaItem;
import com.belrelor.android.app.api.model.json.question.AnswerPayload;
import com.belrelor.android.app.learning_tools.models.LearningToolAnswer;
import com.belrelor.android.app.logging.LogDispatcher;
import com.belrelor.android.app.module_items.models.ModuleItemStatus;
import com.belrelor.android.app.questions.models.Answer;
import com.belrelor.android.app.questions.models.Question;
import com.belrelor.android.app.util.device.connection.ConnectionStateMonitor;

import java.util.ArrayList;
import java.util.List;

public class AnswersManager implements AnswerSubmitter {

    private static final String LOG_TAG = "gg";

    /**
     * Each of the three event callbacks forwards by default to its counterpart, so an
     * implementation may override either name. Overriding the first name means the second is no
     * longer called.
     */
    public interface SubmissionListener {

        default void onSent(String questionId) {
            onSubmitStarted(questionId);
        }

        default void onError(String questionId, AnswerPayload payload, Throwable e) {
            onSubmitFailed(questionId, payload, e);
        }

        default void onAnswerReceived(String questionId, AnswerResponseMapper response) {
            onSubmitted(questionId, response);
        }

        // The class screen's names for the same three calls.
        default void onSubmitStarted(String questionId) {
        }

        default void onSubmitFailed(String questionId, AnswerPayload answerPayload, Throwable throwable) {
        }

        default void onSubmitted(String questionId, AnswerResponseMapper response) {
        }
    }

    /**
     * Store of pending submissions: EnqueueAnswerTask adds to it, containsAnswer reads it, and the
     * queue-check task receives it.
     */
    private TagCollection submittedIds;

    private AnswerSubmissionService requestSyncStore;

    private QuestionAnswerTracker questionRepository;

    private DelegatingScheduler answerOptions;

    private final IoDispatcher scheduler;

    private DelegatingScheduler resultMapper;

    private io.reactivex.disposables.Disposable subscription;

    private final CourseSessionController clock;

    private AnswerValidator answerService;

    private ConnectionStateMonitor connectionMonitor;

    private AnswerFetchManager answerRepository;

    private AnsweredItemManager submissionStore;

    private AnswerPayloadBuilder payloadBuilder;

    private DelegatingScheduler dispatcher;

    /**
     * Shared with every task that notifies listeners; this class adds and removes entries only on
     * dispatcher.
     */
    private List<SubmissionListener> listeners;

    private MetricManager courseSource;

    /**
     * Optional and set through setRepository; while it is null, every received response is written
     * to the response cache.
     */
    private ContentStateManager moduleState;

    /**
     * Maps a question id to its cached response record; the built-in answer listener writes here.
     */
    private QuestionRepository<ResponseRecord<?>, CacheEntry<ResponseRecord<?>>> responseCache;
    private QuestionRepository<Question<?, ?, ?, ?>, QuestionSubmission> requestCache;

    private com.google.firebase.crashlytics.FirebaseCrashlytics crashReporter;

    private Gson gson;

    public AnswersManager(
            DelegatingScheduler dispatcher,
            TagCollection submittedIds,
            QuestionAnswerTracker questionRepository,
            AnswerSubmissionService syncStore,
            CourseSessionController clock,
            AnswerFetchManager answerRepository,
            AnswerPayloadBuilder payloadBuilder,
            AnswerValidator answerService,
            AnsweredItemManager submissionStore,
            DelegatingScheduler answerOptions,
            IoDispatcher scheduler,
            DelegatingScheduler resultMapper,
            ConnectionStateMonitor connectionMonitor,
            MetricManager courseSource,
            com.google.firebase.crashlytics.FirebaseCrashlytics crashReporter,
            QuestionRepository<Question<?, ?, ?, ?>, QuestionSubmission> requestCache,
            QuestionRepository<ResponseRecord<?>, CacheEntry<ResponseRecord<?>>> responseCache,
            Gson gson
    ) {

        this.dispatcher = dispatcher;
        this.submittedIds = submittedIds;
        this.questionRepository = questionRepository;
        this.requestSyncStore = syncStore;
        this.clock = clock;
        this.answerService = answerService;
        this.submissionStore = submissionStore;
        this.answerRepository = answerRepository;
        this.payloadBuilder = payloadBuilder;
        this.answerOptions = answerOptions;
        this.scheduler = scheduler;
        this.resultMapper = resultMapper;
        this.connectionMonitor = connectionMonitor;
        this.requestCache = requestCache;
        this.responseCache = responseCache;
        listeners = new ArrayList<>();
        this.courseSource = courseSource;
        this.crashReporter = crashReporter;
        this.gson = gson;

        // Field initializers run before this constructor body, so both listeners are non-null
        // here. Like every addListener call, they join the list only when dispatcher runs the
        // scheduled task.
        addListener(answerListener);
        addListener(cancelListener);
    }

    /**
     * Builds a fresh QueueCheckRunnable around the shared stores, schedulers and listener list
     * each time, so repeated calls schedule separate runs.
     */
    private void startSync() {
        dispatcher.scheduleNow(new QueueCheckRunnable(
                submittedIds,
                dispatcher,
                answerOptions,
                resultMapper,
                questionRepository,
                requestSyncStore,
                clock,
                listeners,
                connectionMonitor,
                courseSource,
                crashReporter,
                gson
        ));
    }


    public void start() {
        // Only true values from the connected flow trigger a sync, so each true emission starts
        // one queue check and false values are dropped.
        subscription = kotlinx.coroutines.rx2.RxConvertKt.asObservable(connectionMonitor.getConnectedFlow(), scheduler)
                .filter(value -> value)
                .subscribe(value -> startSync());
    }


    public void stop() {
        DisposableUtils.dispose(subscription);
    }

    /**
     * The list is changed in a task on dispatcher, the same scheduler that runs the submission and
     * notifier tasks, rather than on the caller's thread.
     */
    public void addListener(final SubmissionListener listener) {
        dispatcher.scheduleNow(new Runnable() {
            @Override
            public void run() {
                listeners.add(listener);
            }
        });
    }

    public void removeListener(final SubmissionListener listener) {
        dispatcher.scheduleNow(new Runnable() {
            @Override
            public void run() {
                listeners.remove(listener);
            }
        });
    }

    public void setRepository(ContentStateManager repository) {
        this.moduleState = repository;
    }

    /**
     * On a received answer, finds the cached question entry by id, converts its question into a
     * response with the given mapper, and stores that response. Any error along the way is dropped
     * by onErrorComplete, so the response is simply not cached.
     */
    private SubmissionListener answerListener = new QuestionAnswerCallback() {

        private AnswerResponse mapResponse(AnswerResponseMapper mapper, QuestionSubmission request) throws Exception {
            return mapper.toAnswerResponse(request.getValue());
        }

        private io.reactivex.Single fetchResponse(String id, AnswerResponse<?> response) throws Exception {
            ResponseRecord request = new ResponseRecord<>(id, response);

            // responses for items in review are passed on without being written to the cache
            if (moduleState != null && moduleState.getModuleIndex() != null) {
                // Looks the item up by the raw question id; a missing index or item falls through
                // to caching.
                CourseDetails moduleItem = moduleState.getModuleIndex().getItems().get(id);
                if (moduleItem != null && moduleItem.getStatus() == ModuleItemStatus.REVIEW) {
                    return io.reactivex.Single.just(request);
                }
            }
            return responseCache.save(request);
        }

        @Override
        public void onAnswerReceived(String questionId, AnswerResponseMapper mapper) {
            requestCache.find(questionId)
                    .map(request -> mapResponse(mapper, request))
                    .flatMap(response -> fetchResponse(questionId, response))
                    .ignoreElement()
                    .onErrorComplete()
                    .subscribe();
        }
    };

    /**
     * Marks the question answered in submissionStore as soon as any response arrives, whether or
     * not answerListener managed to cache it.
     */
    private SubmissionListener cancelListener = new QuestionAnswerCallback() {

        @Override
        public void onAnswerReceived(String questionId, AnswerResponseMapper mapper) {
            submissionStore.markAnswered(questionId);
        }
    };

    public <Q extends Question<A, ?, ?, ?>, A extends Answer> io.reactivex.Single<CacheEntry<AnswerResponse<A>>> fetchAnswer(Q question) {
        // Reads the stored answer for the question, subscribing on resultMapper so the lookup runs
        // on that scheduler rather than the caller's.
        return answerRepository.getAnswerForQuestion(question).subscribeOn(resultMapper);
    }

    public boolean containsAnswer(String questionId) {
        return submittedIds.contains(questionId);
    }

    private void submitAnswer(StoredAnswer submitted) {

        LogDispatcher.debug(
                LOG_TAG,
                "submitAnswer: Answers - submit, qId: " + submitted.getQuestionId()
                        + ", payload: " + submitted.getAnswerPayload().getAnswer()
        );

        LogDispatcher.debug(LOG_TAG, "submitAnswer: Answers - storing submission");
        // Storing, the pending notice and the sync are handed to dispatcher in this order, so the
        // queue-check task is scheduled after the task that stores this submission.
        dispatcher.scheduleNow(new EnqueueAnswerTask(submittedIds, submitted));

        LogDispatcher.debug(LOG_TAG, "submitAnswer: Answers - notifying listeners that submission status is: Pending");
        dispatcher.scheduleNow(new PendingStatusNotifier(listeners, submitted.getQuestionId(), answerOptions));

        startSync();
    }

    public <Q extends Question<A, ?, ?, ?>, A extends Answer> void submitQuestionAnswer(
            String qId,
            A answer,
            Q question,
            MetaItem meta
    ) {
        try {
            // A failed validation leaves answer as it was passed in, since the assignment never
            // happens; its toString, or an empty string for null, becomes the failure payload.
            answer = answerService.validate(answer);
        } catch (AnswerValidationException e) {
            // The failure is reported under question.getId(), not the secondary id used for
            // successful submissions, and nothing is stored or synced.
            dispatcher.scheduleNow(new SubmissionFailureNotifier(
                    listeners,
                    question.getId(),
                    new AnswerPayload(answer == null ? "" : answer.toString()),
                    answerOptions,
                    e
            ));
            return;
        }
        AnswerPayload payload = payloadBuilder.build(
                qId,
                answer,
                question
        );
        // ids containing "::" are submitted under the parent id from the question details
        String secondaryQuestionId = question.getId().contains("::") ?
                question.getQuestionDetails().getParentId() :
                question.getId();

        // For question id q1::2 the submission is built under getParentId(); for q1 it is built
        // under q1. qId goes only into the payload.
        StoredAnswer submission = buildSubmission(
                secondaryQuestionId,
                payload
        );
        submitAnswer(submission);
    }

    public void submitLearningToolAnswer(
            String qId,
            LearningToolAnswer answer,
            QuestionRecord question,
            MetaItem meta
    ) {
        // Learning-tool answers skip validation and are submitted under the question details' id,
        // with no parent-id handling.
        AnswerPayload payload = payloadBuilder.buildForLearningTool(
                qId,
                answer,
                question
        );

        StoredAnswer submission = buildSubmission(
                question.getDetails().getId(),
                payload
        );

        submitAnswer(submission);
    }

    /**
     * Stamps the submission with the current wall-clock time in milliseconds; the final
     * constructor argument is always 0 here.
     */
    private StoredAnswer buildSubmission(String questionId, AnswerPayload answerPayload) {
        return new StoredAnswer(
                questionId,
                answerPayload,
                System.currentTimeMillis(),
                0
        );
    }
}
