/*
 * AppException subtype that carries only a message, with no cause.
 */
package unnamed;

public class ValidationException extends AppException {

    public ValidationException(String message) {
        super(message);
    }
}
