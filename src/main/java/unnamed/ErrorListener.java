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
}
