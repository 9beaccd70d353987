package unnamed;

/**
 * Object representing an error.
 */
public abstract class ErrorResult {
    /**
     * Returns the error message.
     */
    public abstract String getMessage();

    /**
     * Returns the exception behind this error.
     */
    public abstract Exception getException();
}
