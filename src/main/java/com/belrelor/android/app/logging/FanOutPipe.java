package com.belrelor.android.app.logging;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * This class serves to split up a log output to multiple locations.
 */
final class FanOutPipe extends Pipe {

    /**
     * Initial snapshot when no pipes are registered.
     */
    private static final Pipe[] EMPTY_PIPES = new Pipe[0];

    /**
     * Registered pipes; guarded by synchronizing on this set.
     */
    private final Set<Pipe> pipes = new LinkedHashSet<>();

    /**
     * A snapshot of the {@link #pipes} storage, replaced on every {@link #addPipe} and
     * {@link #removePipe} so that the log methods can read it without locking.
     */
    private volatile Pipe[] snapshot = EMPTY_PIPES;

    /**
     * These overrides bypass logInternal, so this pipe's own isLoggable and empty-message rules
     * never run. Each registered pipe applies its own.
     */
    @Override
    public void debug(String tag, String message) {
        // The volatile field is read once per call. A pipe added or removed meanwhile does not
        // affect this loop, so a just-removed pipe can still get this message.
        for (Pipe pipe : snapshot) {
            pipe.debug(tag, message);
        }
    }

    @Override
    public void debug(String tag, String message, Throwable tr) {
        for (Pipe pipe : snapshot) {
            pipe.debug(tag, message, tr);
        }
    }

    @Override
    public void debug(String tag, Throwable tr) {
        for (Pipe pipe : snapshot) {
            pipe.debug(tag, tr);
        }
    }

    @Override
    public void error(String tag, String message) {
        for (Pipe pipe : snapshot) {
            pipe.error(tag, message);
        }
    }

    @Override
    public void error(String tag, String message, Throwable tr) {
        for (Pipe pipe : snapshot) {
            pipe.error(tag, message, tr);
        }
    }

    @Override
    public void error(String tag, Throwable tr) {
        for (Pipe pipe : snapshot) {
            pipe.error(tag, tr);
        }
    }

    @Override
    public void info(String tag, String message) {
        for (Pipe pipe : snapshot) {
            pipe.info(tag, message);
        }
    }

    /**
     * This method is a No-op. See the overrides for this class rather than using the overall {@link
     * Pipe#debug(String, String)} flow.
     */
    @Override
    protected void println(Priority level, String tag, String message, Throwable nativeError) {
        // The log methods forward directly to the registered pipes
    }

    @Override
    public void verbose(String tag, String message) {
        for (Pipe pipe : snapshot) {
            pipe.verbose(tag, message);
        }
    }

    @Override
    public void warn(String tag, String message) {
        for (Pipe pipe : snapshot) {
            pipe.warn(tag, message);
        }
    }

    @Override
    public void warn(String tag, String message, Throwable tr) {
        for (Pipe pipe : snapshot) {
            pipe.warn(tag, message, tr);
        }
    }

    @Override
    public void warn(String tag, Throwable tr) {
        for (Pipe pipe : snapshot) {
            pipe.warn(tag, tr);
        }
    }

    /**
     * Remove a pipe from the collection.
     * @param pipe Pipe to remove
     */
    public void removePipe(Pipe pipe) {
        synchronized (pipes) {
            // The snapshot is rebuilt only when the pipe was actually present.
            if (pipes.remove(pipe)) {
                // A fresh array is published on each change and never modified afterwards, which
                // is what lets readers iterate it without locking.
                snapshot = pipes.toArray(new Pipe[pipes.size()]);
            }
        }
    }

    /**
     * Add a new pipe to the collection.
     * @param pipe  Pipe to add
     */
    public void addPipe(Pipe pipe) {

        // Don't pipe to yourself, you could get into a loop.
        if (pipe == this) {
            // Only direct self-registration is rejected here.
            return;
        }

        synchronized (pipes) {
            // The set ignores duplicates and keeps insertion order. A pipe added twice gets each
            // log once, and pipes are called in the order they were first added.
            pipes.add(pipe);
            snapshot = pipes.toArray(new Pipe[pipes.size()]);
        }
    }
}
