package unnamed;

/** Why a stored answer could not be sent: whether it reached the server, an error code and its reason. */
public class AnswerSubmissionError extends Exception {

    private final boolean sent;
    private final int code;

    public AnswerSubmissionError(boolean sent, int code, String reason) {
        super(reason);
        this.sent = sent;
        this.code = code;
    }

    public boolean isSent() {
        return sent;
    }

    public int getCode() {
        return code;
    }
}
