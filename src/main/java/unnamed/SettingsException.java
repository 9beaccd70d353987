package unnamed;

/**
 * Exception class for settings.
 */
public class SettingsException extends Exception {

  /**
   * Create settings exception with a given message.
   *
   * @param message The message for the exception
   */
  public SettingsException(String message) {
    // Carries only a message; no cause is attached.
    super(message);
  }
}
