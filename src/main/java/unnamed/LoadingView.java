package unnamed;

/**
 * How a learning-tool screen shows the state of an answer it sends: sent, failed, on its way. The
 * presenter's names (showSubmitted, showSubmissionError, showPendingSubmission) lead to the
 * screen's.
 */
public interface LoadingView {

    void showSubmissionSucceeded();

    void showSubmissionFailed(String message);

    void showSubmitting();

    default void showSubmitted() {
        showSubmissionSucceeded();
    }

    default void showSubmissionError(String message) {
        showSubmissionFailed(message);
    }

    default void showPendingSubmission() {
        showSubmitting();
    }
}
