/*
 * Checked exception for configuration failures, with a message and an optional cause.
 */
package unnamed;

public class ConfigException extends Exception {
   public ConfigException(String message) {
      super(message);
   }

   public ConfigException(String message, Throwable cause) {
      super(message, cause);
   }
}
