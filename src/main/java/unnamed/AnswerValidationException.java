package unnamed;

/** An answer that can't be submitted as it stands (none given, or of a kind the server takes no payload for). */
public class AnswerValidationException extends Exception {

    public AnswerValidationException(String message, Throwable cause) {
        super(message, cause);
    }
}
