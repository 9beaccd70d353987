/*
 * Checks the stored-answer queue once per run: if the storage holds any entries, the first one
 * goes to a new AnswerSendRunnable that is scheduled on answerHandler; otherwise the run only
 * logs. The constructor collects every collaborator the sender needs, and run passes all of them
 * through unchanged. A new dependency of AnswerSendRunnable therefore has to be threaded through
 * this class as well.
 */
package unnamed;

import io.reactivex.Scheduler;
import com.google.gson.Gson;
import com.belrelor.android.app.logging.LogDispatcher;
import com.belrelor.android.app.util.device.connection.ConnectionStateMonitor;

import java.util.List;

public class QueueCheckRunnable implements Runnable {
  private static final String TAG = "bI";

  private final TagCollection answerStorage;
  private final Scheduler answerHandler;
  private final Scheduler reportHandler;
  private final Scheduler cacheHandler;
  private final QuestionAnswerTracker timeProvider;
  private final AnswerSubmissionService fileStore;
  private final CourseSessionController settings;
  private final List<AnswersManager.SubmissionListener> listeners;
  private final ConnectionStateMonitor connectionMonitor;
  private final MetricManager clock;
  private final com.google.firebase.crashlytics.FirebaseCrashlytics crashlytics;
  private final Gson gson;

  public QueueCheckRunnable(TagCollection answerStorage, Scheduler answerHandler,
      Scheduler reportHandler,
      Scheduler cacheHandler,
      QuestionAnswerTracker timeProvider,
      AnswerSubmissionService fileStore,
      CourseSessionController settings,
      List<AnswersManager.SubmissionListener> listeners,
      ConnectionStateMonitor connectionMonitor,
      MetricManager clock,
      com.google.firebase.crashlytics.FirebaseCrashlytics crashlytics,
      Gson gson
  ) {
    this.answerStorage = answerStorage;
    this.answerHandler = answerHandler;
    this.reportHandler = reportHandler;
    this.cacheHandler = cacheHandler;
    this.timeProvider = timeProvider;
    this.fileStore = fileStore;
    this.settings = settings;
    this.listeners = listeners;
    this.connectionMonitor = connectionMonitor;
    this.clock = clock;
    this.crashlytics = crashlytics;
    this.gson = gson;
  }

  @Override
  public void run() {
    LogDispatcher.debug(TAG, "CheckQueueRunnable: Answers - checking storage queue");
    // The list is fetched once and used for both the size check and get(0); this run sends only
    // the head entry and no others.
    List<StoredAnswer> storedAnswers = answerStorage.asList();
    if (storedAnswers.size() > 0) {
      // found an answer to submit, submit it
      LogDispatcher.debug(TAG, "CheckQueueRunnable: Answers - found answer in storage");
      // The sender is handed to answerHandler, and the returned Disposable is not kept, so this
      // runnable cannot cancel the submission.
      answerHandler.scheduleDirect(
          new AnswerSendRunnable(
              storedAnswers.get(0),
              answerStorage,
              answerHandler,
              reportHandler,
              cacheHandler,
              timeProvider,
              fileStore,
              settings,
              listeners,
              connectionMonitor,
              clock,
              crashlytics,
              gson
          )
      );
    } else {
      LogDispatcher.debug(TAG, "CheckQueueRunnable: Answers - storage empty");
    }
  }
}
