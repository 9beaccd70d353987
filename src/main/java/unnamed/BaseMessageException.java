/*
 * A BaseException built only from a message string, with no cause.
 */
package unnamed;

public class BaseMessageException extends BaseException {
    public BaseMessageException(String message) {
        super(message);
    }
}
