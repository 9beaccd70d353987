/*
 * Logging stubs whose methods ignore their arguments. Nothing is written, flush does nothing, and
 * getLogLevel returns -1 for any tag.
 */
package unnamed;

public final class PlaceholderLog {
  public static void debug(final String message) {}

  public static int getLogLevel(final String tag) { return -1; }

  public static void warn(final String msg, final Object arg1, final Object arg2) {}

  public static void error(final String msg, final Object arg1, final Object arg2, final Object arg3) {}

  public static void flush() {}

  public static void trace(final String component, final int level) {}
}
