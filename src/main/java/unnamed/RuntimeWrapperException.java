package unnamed;

/**
 * RuntimeException wrapping another throwable.
 */
public final class RuntimeWrapperException extends RuntimeException {
  public RuntimeWrapperException(Throwable cause) {
    super(cause);
  }
}
