package unnamed;

public class CauseWrapperException extends Exception {
    /**
     * Constructs a {@link CauseWrapperException} with the reason.
     *
     * @param cause The throwable cause.
     */
    public CauseWrapperException(Throwable cause) {
        // Exception(Throwable) sets the message to cause.toString(), or null when cause is null.
        super(cause);
    }
}
