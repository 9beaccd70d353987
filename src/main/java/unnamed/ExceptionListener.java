package unnamed;

/** A listener interface to receive errors. */
public interface ExceptionListener {
  /**
   * Receives each error as an Exception, not a broader Throwable.
   */
  void onError(Exception e);
}
