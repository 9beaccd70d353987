/*
 * A BaseError that carries only a message, passed straight to the superclass.
 */
package unnamed;

public class MessageError extends BaseError {

  public MessageError(final String message) {
    super(message);
  }
}
