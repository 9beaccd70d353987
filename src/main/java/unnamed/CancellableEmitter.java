package unnamed;

/**
 * Adds two methods to ValueEmitter: a retry decision taken from the error alone, and registration
 * of a Cancellable.
 */
public interface CancellableEmitter<T> extends ValueEmitter<T> {
  boolean shouldRetry(Throwable error);

  void onEvent(Cancellable callback);
}
