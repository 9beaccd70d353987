package com.belrelor.android.app.logging;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * The Pipe class is the base Log supplier that can be fanned out to various writers.
 * Anything generating log should funnel as the raw log type as a String, Throwable or both.
 * Pipes can be hung on a {@link FanOutPipe} in order to send to multiple sources.
 */
public abstract class Pipe {

    /**
     * Render the stack trace of a throwable as a String.
     *
     * @param tr Raw log
     * @return String representation of the throwable
     */
    private String formatStackTrace(Throwable tr) {

        // Capacity 256 is only a starting size; the buffer grows for longer traces. The flush
        // makes sure all trace text has reached the StringWriter before it is read.
        final StringWriter stringWriter = new StringWriter(256);
        final PrintWriter printWriter = new PrintWriter(stringWriter, false);
        tr.printStackTrace(printWriter);
        printWriter.flush();
        return stringWriter.toString();
    }

    /**
     * Determine whether or not a Priority level should log. Similar in concept to the Android SDK.
     *
     * @param level Priority level
     * @return True if this level is loggable otherwise false
     */
    protected boolean isLoggable(Pipe.Priority level) {
        // The base class accepts every level. Subclasses override this to filter, and logInternal
        // asks before doing any formatting work.
        return true;
    }

    /**
     * Concrete implementations of Pipe will provide their own means for transforming this
     * data into usable logs.
     *
     * @param level Priority level
     * @param tag Tag to use for this log
     * @param message The log content, may be null if tr is not null
     * @param nativeError Option native Java error. May be null if message is not null (in which
     *  case only the message will be emitted to the log).
     */
    protected abstract void println(Priority level, String tag, String message, Throwable nativeError);

    /**
     * Prepare the raw log content to be sent to the println emitter.
     *
     * @param priority Priority level
     * @param tag Tag to use for this log
     * @param message The log content, may be null if tr is not null
     * @param tr Option native Java error. May be null if message is not null (in which
     *  case only the message will be emitted to the log).
     */
    private void logInternal(Priority priority, String tag, String message, Throwable tr) {
        // Checked first so a filtered level never pays for rendering a stack trace.
        if (!isLoggable(priority)) {
            return;
        }

        // An empty message counts as absent. With a throwable, the output is just the trace with
        // no leading newline. With no throwable, nothing is logged.
        if (message != null && message.isEmpty()) {
            message = null;
        }

        // With neither a message nor a throwable there is nothing to emit, so println is never
        // called with a null message.
        if (message == null) {
            if (tr == null) {
                return;
            }
            message = formatStackTrace(tr);
        } else if (tr != null) {
            // Message and trace are joined by one newline, e.g. "Upload failed" + "\n" +
            // "java.io.IOException: ...".
            message += "\n" + formatStackTrace(tr);
        }

        // Message is non-null and non-empty here. The throwable is passed again even though its
        // trace is already in the message, so implementations must not print it twice.
        println(priority, tag, message, tr);
    }

    /**
     * Log at level: {@link Priority#DEBUG}
     * @param tag Tag to use for the log
     * @param message Log message
     */
    public void debug(String tag, String message) {
        logInternal(Priority.DEBUG, tag, message, null);
    }

    /**
     * Log at level: {@link Priority#DEBUG}
     * @param tag Tag to use for the log
     * @param message Log message, may be null if tr is non-null
     * @param tr Throwable to parse
     */
    public void debug(String tag, String message, Throwable tr) {
        logInternal(Priority.DEBUG, tag, message, tr);
    }

    /**
     * Log at level: {@link Priority#DEBUG}
     * @param tag Tag to use for the log
     * @param tr Throwable to parse
     */
    public void debug(String tag, Throwable tr) {
        logInternal(Priority.DEBUG, tag, null, tr);
    }

    /**
     * Log at level: {@link Priority#ERROR}
     * @param tag Tag to use for the log
     * @param message Log message
     */
    public void error(String tag, String message) {
        logInternal(Priority.ERROR, tag, message, null);
    }

    /**
     * Log at level: {@link Priority#ERROR}
     * @param tag Tag to use for the log
     * @param message Log message, may be null if tr is non-null
     * @param tr Throwable to parse
     */
    public void error(String tag, String message, Throwable tr) {
        logInternal(Priority.ERROR, tag, message, tr);
    }

    /**
     * Log at level: {@link Priority#ERROR}
     * @param tag Tag to use for the log
     * @param tr Throwable to parse
     */
    public void error(String tag, Throwable tr) {
        logInternal(Priority.ERROR, tag, null, tr);
    }

    /**
     * Log at level: {@link Priority#INFO}
     * @param tag Tag to use for the log
     * @param message Log message
     */
    public void info(String tag, String message) {
        logInternal(Priority.INFO, tag, message, null);
    }

    /**
     * Log at level: {@link Priority#VERBOSE}
     * @param tag Tag to use for the log
     * @param message Log message
     */
    public void verbose(String tag, String message) {
        logInternal(Priority.VERBOSE, tag, message, null);
    }

    /**
     * Log at level: {@link Priority#WARN}
     * @param tag Tag to use for the log
     * @param message Log message
     */
    public void warn(String tag, String message) {
        logInternal(Priority.WARN, tag, message, null);
    }

    /**
     * Log at level: {@link Priority#WARN}
     * @param tag Tag to use for the log
     * @param message Log message, may be null if tr is non-null
     * @param tr Throwable to parse
     */
    public void warn(String tag, String message, Throwable tr) {
        logInternal(Priority.WARN, tag, message, tr);
    }

    /**
     * Log at level: {@link Priority#WARN}
     * @param tag Tag to use for the log
     * @param tr Throwable to parse
     */
    public void warn(String tag, Throwable tr) {
        logInternal(Priority.WARN, tag, null, tr);
    }

    /**
     * Designates a particular log type. These are designed to mimic the existing Android
     * logging system.
     *
     * Log levels are {@link Comparable} and the ordinal position is used to determine severity of
     * the level. Lower = less severe. However, be careful with this. Pipes do not
     * currently use the ordinal value for logging order and implementations should not assume this
     * either.
     */
    public enum Priority {


        /**
         * Android Analog: {@link android.util.Log#VERBOSE}
         */
        VERBOSE(android.util.Log.VERBOSE, "V"),

        /**
         * Android Analog: {@link android.util.Log#DEBUG}
         */
        DEBUG(android.util.Log.DEBUG, "D"),

        /**
         * Android Analog: {@link android.util.Log#INFO}
         */
        INFO(android.util.Log.INFO, "I"),

        /**
         * Android Analog: {@link android.util.Log#WARN}
         */
        WARN(android.util.Log.WARN, "W"),

        /**
         * Android Analog: {@link android.util.Log#ERROR}
         */
        ERROR(android.util.Log.ERROR, "E"),

        /**
         * Android Analog: {@link android.util.Log#ASSERT}
         */
        ASSERT(android.util.Log.ASSERT, "A");

        /**
         * Link between the Android integer values and the Pipe value for easier conversion.
         */
        private int androidPriority;

        /**
         * One letter desrption of the priority level. Helpful in some cases. E.g. Android Logcat
         */
        private String priorityAlias;

        /**
         * Each level keeps its android.util.Log value and a one-letter alias. Declaration order
         * sets the ordinal, VERBOSE lowest and ASSERT highest.
         */
        Priority(int androidPriority, String priorityAlias) {
            this.androidPriority = androidPriority;
            this.priorityAlias = priorityAlias;
        }

        /**
         * Retrieves the internal priority value for Android logging support.
         *
         * @return Int value associated with the corresponding Android priority
         */
        public int getAndroidPriority() {
            return androidPriority;
        }

        /**
         * Acquires the priority alias, not a message but a one letter alias of the level.
         *
         * @return One letter alias of the level
         */
        public String getPriorityAlias() {
            return priorityAlias;
        }
    }
}
