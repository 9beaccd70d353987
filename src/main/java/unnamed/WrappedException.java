package unnamed;

/**
 * Unchecked exception that carries a message and the underlying cause.
 */
public class WrappedException extends RuntimeException {
  public WrappedException(String reason, Throwable cause) {
    super(reason, cause);
  }
}
