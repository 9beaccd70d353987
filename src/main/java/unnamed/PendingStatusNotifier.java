package unnamed;

import io.reactivex.Scheduler;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the submission listeners that an answer was stored for sending. It runs on the submitter's
 * own scheduler (where the listener list changes) and calls the listeners on the given one.
 */
public class PendingStatusNotifier implements Runnable {

    private final List<? extends AnswersManager.SubmissionListener> listeners;
    private final String questionId;
    private final Scheduler observeScheduler;

    public PendingStatusNotifier(List<? extends AnswersManager.SubmissionListener> listeners, String questionId, Scheduler observeScheduler) {
        this.listeners = listeners;
        this.questionId = questionId;
        this.observeScheduler = observeScheduler;
    }

    @Override
    public void run() {
        final List<AnswersManager.SubmissionListener> current = new ArrayList<>(listeners);
        observeScheduler.scheduleDirect(() -> {
            for (AnswersManager.SubmissionListener listener : current) {
                listener.onSent(questionId);
            }
        });
    }
}
