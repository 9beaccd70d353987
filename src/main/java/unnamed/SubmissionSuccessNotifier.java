package unnamed;

import io.reactivex.Scheduler;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the server's response to a sent answer to the submission listeners. It runs on the
 * submitter's own scheduler and calls the listeners on the given one.
 */
public class SubmissionSuccessNotifier implements Runnable {

    private final List<? extends AnswersManager.SubmissionListener> listeners;
    private final String questionId;
    private final AnswerResponseMapper response;
    private final Scheduler observeScheduler;

    public SubmissionSuccessNotifier(List<? extends AnswersManager.SubmissionListener> listeners, String questionId,
                                     AnswerResponseMapper response, Scheduler observeScheduler) {
        this.listeners = listeners;
        this.questionId = questionId;
        this.response = response;
        this.observeScheduler = observeScheduler;
    }

    @Override
    public void run() {
        final List<AnswersManager.SubmissionListener> current = new ArrayList<>(listeners);
        observeScheduler.scheduleDirect(() -> {
            for (AnswersManager.SubmissionListener listener : current) {
                listener.onAnswerReceived(questionId, response);
            }
        });
    }
}
