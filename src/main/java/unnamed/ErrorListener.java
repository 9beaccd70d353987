package unnamed;

/**
 * Failures reported in two severities: errors and warnings.
 */
public interface ErrorListener {

  /**
   * Called with an error.
   */
  void onError(Throwable error);

  /**
   * Called with a warning.
   */
  void onWarning(Throwable throwable);

  /**
   * Called when reaching the server failed while online; an error unless the listener tells the
   * two apart.
   */
  default void onNetworkError(Throwable throwable) {
    onError(throwable);
  }
}
