package com.belrelor.android.app.logging;

import java.util.Collection;

/**
 * Static entry point for logging. Every call is forwarded to a shared {@link FanOutPipe}.
 * The method names are aligned with the android.util.Log convention.
 */
public class LogDispatcher {

    /**
     * One FanOutPipe is shared by the whole process. Log calls take no lock and read its snapshot
     * array. Add and remove synchronize on this object.
     */
    private static final FanOutPipe fanOut = new FanOutPipe();

    /**
     * @see Pipe#debug(String, String)
     */
    public static void debug(String tag, String message) {
        fanOut.debug(tag, message);
    }

    /**
     * @see Pipe#debug(String, String, Throwable)
     */
    public static void debug(String tag, String message, Throwable tr) {
        fanOut.debug(tag, message, tr);
    }

    /**
     * @see Pipe#debug(String, Throwable)
     */
    public static void debug(String tag, Throwable tr) {
        fanOut.debug(tag, tr);
    }

    /**
     * @see Pipe#error(String, String)
     */
    public static void error(String tag, String message) {
        fanOut.error(tag, message);
    }

    /**
     * @see Pipe#error(String, String, Throwable)
     */
    public static void error(String tag, String message, Throwable tr) {
        fanOut.error(tag, message, tr);
    }

    /**
     * @see Pipe#error(String, Throwable)
     */
    public static void error(String tag, Throwable tr) {
        fanOut.error(tag, tr);
    }

    /**
     * @see Pipe#info(String, String)
     */
    public static void info(String tag, String message) {
        fanOut.info(tag, message);
    }

    /**
     * Stops sending log output to a pipe.
     *
     * @param pipe Pipe to remove. If the pipe isn't being used, it has no effect.
     */
    public static void removePipe(Pipe pipe) {
        // Locks on fanOut, and FanOutPipe then locks its own set inside. Every call here takes the
        // two locks in the same order.
        synchronized (fanOut) {
            fanOut.removePipe(pipe);
        }
    }

    /**
     * @see Pipe#verbose(String, String)
     */
    public static void verbose(String tag, String message) {
        fanOut.verbose(tag, message);
    }

    /**
     * @see Pipe#warn(String, String)
     */
    public static void warn(String tag, String message) {
        fanOut.warn(tag, message);
    }

    /**
     * @see Pipe#warn(String, String, Throwable)
     */
    public static void warn(String tag, String message, Throwable tr) {
        fanOut.warn(tag, message, tr);
    }

    /**
     * @see Pipe#warn(String, Throwable)
     */
    public static void warn(String tag, Throwable tr) {
        fanOut.warn(tag, tr);
    }

    /**
     * Adds a pipe to the Log Dispatcher's {@link FanOutPipe}
     *
     * @param pipe Extender of {@link Pipe}
     */
    public static void addPipe(Pipe pipe) {
        // Holding the fanOut lock keeps a single add from interleaving with a batch in addPipes.
        synchronized (fanOut) {
            fanOut.addPipe(pipe);
        }
    }

    /**
     * Adds the non-null pipes to the Log Dispatcher's {@link FanOutPipe}
     *
     * @param pipes Collection of extenders of {@link Pipe}
     */
    public static void addPipes(Collection<Pipe> pipes) {
        synchronized (fanOut) {
            // A null collection throws NullPointerException here. Log calls running during the
            // batch may see only some of the pipes, because each add publishes a new snapshot.
            for (Pipe pipe : pipes) {
                // Nulls are skipped because a null in the snapshot would throw on every later log
                // call.
                if (pipe == null) {
                    continue;
                }
                fanOut.addPipe(pipe);
            }
        }
    }
}
