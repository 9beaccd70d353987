/*
 * Unchecked exception that carries a message and, optionally, a cause.
 */
package unnamed;

public class MessageException extends RuntimeException {
    public MessageException(String str) {
        super(str);
    }

    public MessageException(String str, Throwable th) {
        super(str, th);
    }
}
