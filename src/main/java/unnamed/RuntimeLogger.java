/*
 * Each method builds the prefixed tag, checks Log.isLoggable for its level, and only then formats
 * and sends the message: info and debug go to FS, warning and error to SentryLogcatAdapter.
 * Formatting after the check skips the String.format cost when the level is off.
 */
package unnamed;

import android.util.Log;

import com.fullstory.FS;

/**
 * Logging helpers that prefix every tag with "TRuntime." and check the tag's log level first.
 */
public final class RuntimeLogger {
  /**
   * For example, tag "Net" becomes "TRuntime.Net".
   */
  private static  String buildTag(final  String tag) {
    return "TRuntime." + tag;
  }

  public static  void logInfo(final  String tag, final  String messageFormat, final  Object arg) {
    final String tagString = buildTag(tag);
    if(Log.isLoggable(tagString, Log.INFO)) {
      FS.log_i(tagString, String.format(messageFormat, arg));
    }
  }

  public static void logDebug(final  String tag, final  String messageFormat, final  Object arg) {
    final String tagString = buildTag(tag);
    if(Log.isLoggable(tagString, Log.DEBUG)) {
      FS.log_d(tagString, String.format(messageFormat, arg));
    }
  }

  /**
   * Passes the whole varargs array to String.format, so messageFormat may take several arguments;
   * the other methods pass exactly one.
   */
  public static void logDebugArgs(final  String tag, final  String messageFormat, final  Object... arg) {
    final String tagString = buildTag(tag);
    if(Log.isLoggable(tagString, Log.DEBUG)) {
      FS.log_d(tagString, String.format(messageFormat, arg));
    }
  }

  public static void logWarning(final  String tag, final  String messageFormat, final  Object arg) {
    final String tagString = buildTag(tag);
    if(Log.isLoggable(tagString, Log.WARN)) {
      io.sentry.android.core.SentryLogcatAdapter.w(tagString, String.format(messageFormat, arg));
    }
  }

  /**
   * messageFormat is passed through unformatted, together with the throwable.
   */
  public static void logError(final  String tag, final  String messageFormat,
                              final  Throwable throwable) {
    final String tagString = buildTag(tag);
    if(Log.isLoggable(tagString, Log.ERROR)) {
      io.sentry.android.core.SentryLogcatAdapter.e(tagString, messageFormat, throwable);
    }
  }
}
