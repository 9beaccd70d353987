/*
 * Reads and replaces the process-wide default uncaught exception handler through FS's static
 * methods, so callers can hold an instance.
 */
package unnamed;

import com.fullstory.FS;

public class DefaultExceptionHandlerAccessor {

    public DefaultExceptionHandlerAccessor() {
    }

    public Thread.UncaughtExceptionHandler getDefaultHandler() {
        return FS.getDefaultUncaughtExceptionHandler();
    }

    public void setDefaultHandler(Thread.UncaughtExceptionHandler uncaughtExceptionHandler) {
        FS.setDefaultUncaughtExceptionHandler(uncaughtExceptionHandler);
    }
}
