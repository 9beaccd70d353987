package unnamed;

/** A listener interface to receive errors. */
public interface ErrorListener {
  /**
   * Receives each error as an Exception, not a broader Throwable.
   */
  void onError(Exception e);
}
