/*
 * install swaps the default uncaught-exception handler for a ba0 that holds the previous handler
 * and a consumer from makeCrashSender, so each crash event reaches reportCrash. reportCrash
 * gathers the exception and thread attributes, lets every processor add to them, sets the event
 * name and emits one record through the logger.
 */
package unnamed;

import com.fullstory.FS;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.List;
import java.util.function.Consumer;

/**
 * Reports uncaught exceptions as log records.
 */
public final class CrashReporter {
    private final List<Pm<X90, Void>> processors;

    public CrashReporter(List<Pm<X90, Void>> processors) {
        this.processors = processors;
    }

    private Consumer<X90> makeCrashSender(Ln1 loggerProvider) {
        // The logger is obtained once, at install time, under the scope name
        // io.opentelemetry.crash, and the returned consumer captures it.
        Fn1 logger3 = loggerProvider.l("io.opentelemetry.crash").build();
        return event -> dispatch(logger3, event);
    }

    private void reportCrash(Fn1 logger3, X90 event) {
        final Throwable exception = event.b();
        final Thread thread = event.c();
        Om params = Nm.c()
                .f(ny0.a, true)
                .f(Fd3.a, thread.getId())
                .f(Fd3.b, thread.getName())
                .f(ny0.b, exception.getMessage())
                .f(ny0.c, stackTraceToString(exception))
                .f(ny0.d, exception.getClass().getName());

        // Processors run after the base exception and thread attributes are set and before the
        // event name is added; each one receives the current context and the crash event.
        for (final Pm<X90, Void> processor : processors) {
            processor.c(params, f30.current(), event);
        }

        // Added after the processor loop, so this value is written after anything the processors
        // put into params.
        params.f(px0.a, "device.crash");

        logger3.a()
                .a(params.build())
                .g();
    }

    private void dispatch(Fn1 logger3, X90 event) {
        reportCrash(logger3, event);
    }

    /**
     * Formats the stack trace of the given exception into a string.
     */
    private String stackTraceToString(Throwable exception) {
        // 256 is only the starting buffer size, and the buffer grows for longer traces. The flush
        // moves everything from the PrintWriter into the StringWriter before toString reads it.
        StringWriter stringWriter = new StringWriter(256);
        PrintWriter printWriter = new PrintWriter(stringWriter);
        exception.printStackTrace(printWriter);
        printWriter.flush();

        return stringWriter.toString();
    }

    /**
     * Install this crash reporter into the running environment.
     * <p>
     * After this method returns, unhandled exceptions in this application will be captured
     * and dispatched by this reporter.
     */
    public void install(TT1 sdk) {
        // The handler in place before the swap is captured and passed to ba0 along with the logger
        // provider, so the earlier handler stays reachable from the new one.
        final Thread.UncaughtExceptionHandler previousUncaughtExceptionHandler =
                FS.getDefaultUncaughtExceptionHandler();
        final ba0 crashReporterHandler =
                new ba0(makeCrashSender(sdk.z0()), sdk.z0(), previousUncaughtExceptionHandler);
        FS.setDefaultUncaughtExceptionHandler(crashReporterHandler);
    }
}
