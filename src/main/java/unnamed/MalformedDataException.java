/*
 * Checked exception carrying only a message, so callers must catch or declare it.
 */
package unnamed;

public final class MalformedDataException extends Exception {

    /**
     * Constructor.
     *
     * @param message message
     */
    public MalformedDataException(String message) {
        super(message);
    }
}
