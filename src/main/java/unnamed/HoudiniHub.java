package unnamed;

/**
 * The delayed-submission listener as the answer presenter holds it: registered with the answer
 * submitter, it hands the submissions that reach the server later on to the one screen set on it.
 */
public interface HoudiniHub extends AnswersManager.SubmissionListener {
    void setSubmissionListener(AnswerSubmitter.SubmissionListener listener);
}
