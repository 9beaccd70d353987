package unnamed;

/**
 * Exception with a message and an optional underlying cause.
 */
public final class StatusException extends Exception {
    /**
     * Creates a new exception; the status code is accepted but not kept.
     */
    StatusException(int statusCode, String message, Throwable cause) {
        // Either message or cause may be null; Exception accepts both.
        super(message, cause);
    }
}
