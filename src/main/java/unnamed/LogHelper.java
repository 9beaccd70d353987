/*
 * Filters log calls against a shared threshold and routes them by priority: error and warn
 * messages, with or without a throwable, go to Sentry's logcat adapter, while info and debug go to
 * FS. Each public method passes its tag through tagOf, then checks isLoggable for its own Android
 * priority before forwarding. The threshold is one static field, so setLevel and resetLevel change
 * filtering for every caller in the process.
 */
package unnamed;

import android.util.Log;

import com.fullstory.FS;

import io.sentry.android.core.SentryLogcatAdapter;

/**
 * Helper for logging logcat
 */
public final class LogHelper {

    /**
     * Compared with Android priority constants, from VERBOSE (2) up to ERROR (6); with the default
     * DEBUG, verbose checks pass only when Android enables the tag.
     */
    private static int level = Log.DEBUG;

    private static String tagOf(String tag) {
        return tag;
    }

    /**
     * A message passes when its priority is at or above the threshold, or when Android's per-tag
     * setting allows it; e.g. with threshold WARN (5), debug (3) still logs if Log.isLoggable
     * returns true for that tag.
     */
    private static boolean isLoggable(String log, int level) {
        return LogHelper.level <= level || Log.isLoggable(log, level);
    }

    static void setLevel(int level) {
        LogHelper.level = level;
    }

    static void resetLevel() {
        LogHelper.level = Log.DEBUG;
    }

    public static void error(String tag, String message) {
        tag = tagOf(tag);
        if (isLoggable(tag, Log.ERROR)) {
            SentryLogcatAdapter.e(tag, message);
        }
    }

    public static void errorWithThrowable(String tag, String message, Throwable throwable) {
        tag = tagOf(tag);
        if (isLoggable(tag, Log.ERROR)) {
            SentryLogcatAdapter.e(tag, message, throwable);
        }
    }

    public static void warn(String tag, String message) {
        tag = tagOf(tag);
        if (isLoggable(tag, Log.WARN)) {
            SentryLogcatAdapter.w(tag, message);
        }
    }

    public static void warnWithThrowable(String tag, String message, Throwable throwable) {
        tag = tagOf(tag);
        if (isLoggable(tag, Log.WARN)) {
            SentryLogcatAdapter.w(tag, message, throwable);
        }
    }

    public static void info(String tag, String message) {
        tag = tagOf(tag);
        if (isLoggable(tag, Log.INFO)) {
            FS.log_i(tag, message);
        }
    }

    /**
     * There is no verbose logging method here, so this only answers whether a caller's own verbose
     * output would pass the filter.
     */
    public static boolean isVerboseLoggable(String tag) {
        tag = tagOf(tag);
        return isLoggable(tag, Log.VERBOSE);
    }

    public static void debug(String tag, String message) {
        tag = tagOf(tag);
        if (isLoggable(tag, Log.DEBUG)) {
            FS.log_d(tag, message);
        }
    }

    public static boolean isDebugLoggable(String tag) {
        tag = tagOf(tag);
        return isLoggable(tag, Log.DEBUG);
    }

    public static void debugWithThrowable(String tag, String message, Throwable throwable) {
        tag = tagOf(tag);
        if (isLoggable(tag, Log.DEBUG)) {
            FS.log_d(tag, message, throwable);
        }
    }
}
