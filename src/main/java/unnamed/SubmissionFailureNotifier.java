package unnamed;

import com.belrelor.android.app.api.model.json.question.AnswerPayload;

import io.reactivex.Scheduler;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the submission listeners that an answer was not sent (or not accepted), with the error. It
 * runs on the submitter's own scheduler and calls the listeners on the given one.
 */
public class SubmissionFailureNotifier implements Runnable {

    private final List<? extends AnswersManager.SubmissionListener> listeners;
    private final String questionId;
    private final AnswerPayload answerPayload;
    private final Scheduler observeScheduler;
    private final Throwable error;

    public SubmissionFailureNotifier(List<? extends AnswersManager.SubmissionListener> listeners, String questionId,
                                     AnswerPayload answerPayload, Scheduler observeScheduler, Throwable error) {
        this.listeners = listeners;
        this.questionId = questionId;
        this.answerPayload = answerPayload;
        this.observeScheduler = observeScheduler;
        this.error = error;
    }

    @Override
    public void run() {
        final List<AnswersManager.SubmissionListener> current = new ArrayList<>(listeners);
        observeScheduler.scheduleDirect(() -> {
            for (AnswersManager.SubmissionListener listener : current) {
                listener.onError(questionId, answerPayload, error);
            }
        });
    }
}
