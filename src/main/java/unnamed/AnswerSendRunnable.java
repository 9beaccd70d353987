/*
 * Submits one queued answer and decides what happens to the queue afterwards. When the device
 * reports no connection, no request is made: listeners get a 4001 error and three failure metrics
 * are tracked. Otherwise one of two submission services is chosen, the call runs on
 * subscribeScheduler, and the result is handled on observeScheduler. Queue changes, listener
 * notices and the follow-up QueueCheckRunnable are all handed to scheduler as separate tasks
 * rather than run inline. Each follow-up QueueCheckRunnable gets the same dependencies this
 * runnable was built with, so the whole chain works on one TagCollection that holds the answer
 * queue.
 */
package unnamed;

import io.reactivex.Scheduler;
import com.google.gson.Gson;
import com.belrelor.android.app.logging.LogDispatcher;
import com.belrelor.android.app.util.device.connection.ConnectionStateMonitor;
import com.belrelor.android.app.util.metrics.MetricEvent;
import com.belrelor.android.app.util.metrics.helios.event.Verbs;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;

public class AnswerSendRunnable implements Runnable {
    private static final String TAG = QueueCheckRunnable.class.getSimpleName();

    /**
     * The answer being submitted. It is never replaced; when it goes back to the queue,
     * EnqueueAnswerTask receives the value returned by incrementSendAttempts().
     */
    private final StoredAnswer pendingAnswer;
    /**
     * The shared answer queue. Its size is sent with each submission and is compared against 5 on
     * connection and unexpected errors.
     */
    private final TagCollection tags;
    /**
     * Runs every queue change, listener notification and follow-up queue check, each as its own
     * direct task.
     */
    private final Scheduler scheduler;
    /**
     * Both submission callbacks run on this scheduler, and both notifier tasks also receive it.
     */
    private final Scheduler observeScheduler;
    /**
     * The submission Single subscribes on this scheduler, so the request itself starts here.
     */
    private final Scheduler subscribeScheduler;
    private final QuestionAnswerTracker answerTracker;
    private final AnswerSubmissionService submitter;
    private final CourseSessionController courseSessionController;
    private final List<AnswersManager.SubmissionListener> listeners;
    private final ConnectionStateMonitor connectionMonitor;
    private final MetricManager metricManager;
    private final com.google.firebase.crashlytics.FirebaseCrashlytics crashlytics;
    private final Gson gson;

    public AnswerSendRunnable(StoredAnswer pendingAnswer,
                      TagCollection collection,
                      Scheduler scheduler,
                      Scheduler observeOnScheduler,
                      Scheduler subscribeOnScheduler,
                      QuestionAnswerTracker answerTracker,
                      AnswerSubmissionService submitter,
                      CourseSessionController courseSessionController,
                      List<AnswersManager.SubmissionListener> listeners,
                      ConnectionStateMonitor connectionMonitor,
                      MetricManager metricManager,
                      com.google.firebase.crashlytics.FirebaseCrashlytics crashlytics,
                      Gson gson) {
        this.pendingAnswer = pendingAnswer;
        this.tags = collection;
        this.scheduler = scheduler;
        this.observeScheduler = observeOnScheduler;
        this.subscribeScheduler = subscribeOnScheduler;
        this.answerTracker = answerTracker;
        this.submitter = submitter;
        this.courseSessionController = courseSessionController;
        this.listeners = listeners;
        this.connectionMonitor = connectionMonitor;
        this.metricManager = metricManager;
        this.crashlytics = crashlytics;
        this.gson = gson;
    }

    @Override
    public void run() {

        // Offline path. The answer is enqueued again only if it has never been attempted, so a
        // first try enters the queue with one attempt counted. An answer that already has attempts
        // is not re-enqueued here.
        if (!connectionMonitor.isConnectedNow()) {
            LogDispatcher.debug(TAG, "SendRunnable: Answers - cannot send, no connection");
            if (pendingAnswer.getNumberOfSendAttempts() == 0) {
                scheduler.scheduleDirect(
                    new EnqueueAnswerTask(tags, pendingAnswer.incrementSendAttempts())
                );
            }

            // The same error object goes to the listeners and to all three metric calls below.
            AnswerSubmissionError fail = new AnswerSubmissionError(false, 4001, "device_not_connected");

            // Notify that answer can not be sent
            scheduler.scheduleDirect(
                new SubmissionFailureNotifier(listeners,
                                                    pendingAnswer.getQuestionId(),
                                                    pendingAnswer.getAnswerPayload(),
                                                    observeScheduler,
                                                    fail)
            );

            // An offline try still counts as an answer attempt and then as a failure, on top of
            // the FAILS_TO_ANSWER event.
            metricManager.heliosTracker().trackQuestionEvent(pendingAnswer.getQuestionId(), Verbs.FAILS_TO_ANSWER, null, fail);
            metricManager.metricsTracker().trackQuestionMetric(pendingAnswer.getQuestionId(), MetricEvent.QuestionAnswerAttempt, null, fail);
            metricManager.metricsTracker().trackQuestionMetric(pendingAnswer.getQuestionId(), MetricEvent.QuestionAnswerFail, null, fail);
        } else {
            // The secure answer token never reaches the log; only whether it is null shows up.
            LogDispatcher.debug(TAG, "SendRunnable: Answers - sending, qId: " + pendingAnswer.getQuestionId() +
                ", payload: " + pendingAnswer.getAnswerPayload().getAnswer() +
                ", token: " + (pendingAnswer.getAnswerPayload().getSecureAnswerToken() == null ? "<null>" : "<redacted>")
            );

            // The submission path depends on the course session: answerTracker when
            // isCsmQuestionService() is true, submitter otherwise. Both receive the same question
            // id, payload, attempt count and current queue size.
            io.reactivex.Single<AnswerResponseMapper> send = courseSessionController.isCsmQuestionService() ?
                answerTracker.submitAnswer(
                    pendingAnswer.getQuestionId(),
                    pendingAnswer.getAnswerPayload(),
                    pendingAnswer.getNumberOfSendAttempts(),
                    tags.size()) :
                submitter.submitAnswer(
                    pendingAnswer.getQuestionId(),
                    pendingAnswer.getAnswerPayload(),
                    pendingAnswer.getNumberOfSendAttempts(),
                    tags.size());

            // The request runs on subscribeScheduler, and both onSuccess and onError are delivered
            // on observeScheduler.
            send.subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler)
                .subscribe(new ResultObserver<AnswerResponseMapper>() {
                    @Override
                    public void onSuccess(AnswerResponseMapper response) {
                        handleSendSuccess(pendingAnswer, response);
                    }

                    @Override
                    public void onError(Throwable error) {
                        handleSendError(pendingAnswer, error);
                    }
                });
        }
    }

    /**
     * On success the answer leaves the queue, listeners get the server response, and a new
     * QueueCheckRunnable is scheduled to send the next queued answer. Each step is a separate
     * scheduler task.
     */
    private void handleSendSuccess(StoredAnswer pendingAnswer, AnswerResponseMapper response) {
        LogDispatcher.debug(TAG, "onSendAnswerSuccess: Answers - send success");

        // Remove answer from the queue
        scheduler.scheduleDirect(
            new RemoveAnswerTask(tags, pendingAnswer)
        );

        // Notify that answer was sent
        scheduler.scheduleDirect(
            new SubmissionSuccessNotifier(listeners,
                                                    pendingAnswer.getQuestionId(),
                                                    response,
                                                    observeScheduler)
        );

        // send next answer from the queue
        resubmitAnswer();
    }

    /**
     * Sorts the error into three cases. A ServerResponseException drops the answer, records a
     * FailedSubmissionReport and schedules the next queue check. UnknownHostException,
     * SocketTimeoutException and SocketException re-enqueue the answer with one more attempt. Any
     * other throwable is recorded as UnexpectedSubmissionException and then re-enqueued the same
     * way. Only the server-error case schedules a queue check, and every case ends by notifying
     * listeners with the original throwable.
     */
    private void handleSendError(StoredAnswer pendingAnswer, Throwable error) {
        LogDispatcher.debug(TAG, "onSendAnswerError: Answers - send error, qId: " + pendingAnswer.getQuestionId() +
                                                   ", qId: " + pendingAnswer.getAnswerPayload().getAnswer() +
                                                   ", token: " + (pendingAnswer.getAnswerPayload().getSecureAnswerToken() == null ? "<null>" : "<redacted>")
                            );

        // Client or server error
        if (error instanceof ServerResponseException) {
            // Remove failed answer from the queue
            scheduler.scheduleDirect(
                new RemoveAnswerTask(tags, pendingAnswer)
            );

            // The status code goes to the debug log, and together with the response body it also
            // goes into the report.
            ServerResponseException serverError = (ServerResponseException) error;
            LogDispatcher.debug(TAG, "onSendAnswerError: Answers - client or server error, http status code: " +
                serverError.getStatusCode());

            // report the dropped submission
            FailedSubmissionReport failReport = buildFailureReport(serverError, pendingAnswer);
            crashlytics.recordException(failReport);

            // send next answer from the queue, even if the last one has failed
            resubmitAnswer();
        } else if (error instanceof UnknownHostException || error instanceof SocketTimeoutException || error instanceof SocketException) {
            // some connection error, it's ok to retry sending answer
            LogDispatcher.debug(TAG, "onSendAnswerError: Answers - connection error,"+error.getMessage());

            // add answer to the queue to be resubmitted
            scheduler.scheduleDirect(
                new EnqueueAnswerTask(tags, pendingAnswer.incrementSendAttempts())
            );

            // These reports fire only on exact equality: an attempt count of exactly 5, and a
            // queue of exactly 5 entries. For example, an answer at 6 attempts triggers no
            // attempt-limit report.
            if (this.pendingAnswer.getNumberOfSendAttempts() == 5) {
                SendAttemptsLimitException exception = new SendAttemptsLimitException("onSendAnswerError: Number of send attempts equals 5");
                crashlytics.recordException(exception);
            }

            if (tags.size() == 5) {
                QueueSizeLimitException exception = new QueueSizeLimitException("onSendAnswerError: Queue size equals 10");
                crashlytics.recordException(exception);
            }
        } else {
            // The class name, not the message, goes into both the log and the recorded exception,
            // and the original error is passed along with it.
            String errorClass = error.getClass().getName();
            LogDispatcher.debug(TAG, "onSendAnswerError: Answers - " + errorClass);
            UnexpectedSubmissionException exception = new UnexpectedSubmissionException(errorClass, error);
            crashlytics.recordException(exception);

            // add answer to the queue to be resubmitted
            scheduler.scheduleDirect(
                new EnqueueAnswerTask(tags, pendingAnswer.incrementSendAttempts())
            );

            // Uses the same exact-equality checks as the connection-error branch.
            if (this.pendingAnswer.getNumberOfSendAttempts() == 5) {
                crashlytics.recordException(new SendAttemptsLimitException("onSendAnswerError: Number of send attempts equals 5"));
            }

            if (tags.size() == 5) {
                crashlytics.recordException(new QueueSizeLimitException("onSendAnswerError: Queue size equals 10"));
            }
        }

        // Notify that answer was not sent
        scheduler.scheduleDirect(
            new SubmissionFailureNotifier(listeners,
                                                    pendingAnswer.getQuestionId(),
                                                    pendingAnswer.getAnswerPayload(),
                                                    observeScheduler,
                                                    error)
        );

    }

    /**
     * Builds the report for an answer dropped after a server error. Like the debug logs, the
     * report only shows whether the secure answer token is present, or "<empty>" when it is null.
     */
    private FailedSubmissionReport buildFailureReport(ServerResponseException error, StoredAnswer failedSubmission) {
        // Collects the fields into a JSON object; its string form is handed to
        // FailedSubmissionReport together with the server error.
        String message = "Failed submission deleted from cache";
        com.google.gson.JsonObject logEntry = new com.google.gson.JsonObject();
        JsonAccessors.putString(logEntry, "message", message);
        JsonAccessors.putInt(logEntry, "status code", error.getStatusCode());
        // A missing response body is written as <null>, so the key is always present.
        JsonAccessors.putString(logEntry, "server response", error.getResponseBody() == null ? "<null>" : error.getResponseBody());
        JsonAccessors.putString(logEntry, "question id", failedSubmission.getQuestionId());
        String answer;
        // If serializing the answer throws, the report carries <<<fail>>> in its place and is
        // still built and recorded.
        try {
            answer = gson.toJson(failedSubmission.getAnswerPayload().getAnswer());
        } catch (Exception e) {
            answer = "<<<fail>>>";
        }
        JsonAccessors.putString(logEntry, "answer", answer);
        JsonAccessors.putString(logEntry, "secure answer token", failedSubmission.getAnswerPayload().getSecureAnswerToken() == null ? "<empty>" : "<redacted>" );
        JsonAccessors.putInt(logEntry, "number of send attempts", failedSubmission.getNumberOfSendAttempts());
        JsonAccessors.putLong(logEntry, "client submit time", failedSubmission.getClientSubmitTime());
        return new FailedSubmissionReport(
            logEntry.toString(),
            error
        );
    }

    /**
     * Schedules a fresh QueueCheckRunnable with the same queue, schedulers, services, listeners
     * and trackers, so the next queued answer is handled by the same setup.
     */
    private void resubmitAnswer() {
        scheduler.scheduleDirect(
            new QueueCheckRunnable(
                tags,
                scheduler,
                observeScheduler,
                subscribeScheduler,
                answerTracker,
                submitter,
                courseSessionController,
                listeners,
                connectionMonitor,
                metricManager,
                crashlytics,
                gson)
        );
    }
}
