package unnamed;

import com.launchdarkly.logging.LDLogLevel;

/**
 * Logging facade used internally by LaunchDarkly SDK components.
 */
public final class SdkLogger {
    /**
     * Package-visible so classes in this package can reach the adapter this logger came from.
     */
    final LogAdapter backend;
    private final LogAdapter.Channel logger;
    private final String prefix;

    /**
     * The channel is expected to come from backend.newChannel(name), as create does.
     */
    SdkLogger(String name, LogAdapter backend, LogAdapter.Channel logger) {
        this.prefix = name;
        this.backend = backend;
        this.logger = logger;
    }

    /**
     * Creates an instance with a disabled logger.
     * 
     * @return an instance
     */
    public static SdkLogger createDefault() {
        // Backed by the no-op adapter from LoggerUtils, so every message is dropped.
        return create(LoggerUtils.noOpLogger(), "");
    }

    /**
     * Opens a channel on the backend under name; the same name is stored as prefix.
     */
    public static SdkLogger create(LogAdapter backend, String name) {
        return new SdkLogger(name, backend, backend.newChannel(name));
    }

    /**
     * Reports a message at debug level.
     * 
     * @param message a string or expression to evaluate (see LogAdapter)
     */
    public void debug(Object message) {
        this.logger.log(LDLogLevel.DEBUG, message);
    }

    /**
     * Reports a message at debug level.
     * 
     * @param format    a format string
     * @param parameter a parameter for substituting into the format string
     */
    public void debug(String format, Object parameter) {
        // One and two-argument overloads pass arguments directly, avoiding the array the varargs
        // form allocates for each call.
        logger.logFormat(LDLogLevel.DEBUG, format, parameter);
    }

    /**
     * Reports a message at debug level.
     * 
     * @param format     a format string
     * @param parameter0 a parameter for substituting into the format string
     * @param parameter1 a parameter for substituting into the format string
     */
    public void debug(String format, Object parameter0, Object parameter1) {
        this.logger.logFormat(LDLogLevel.DEBUG, format, parameter0, parameter1);
    }

    /**
     * Reports a message at debug level.
     * 
     * @param format     a format string
     * @param parameters parameters for substituting into the format string
     */
    public void debug(String format, Object... parameters) {
        // Takes any number of arguments; the Java compiler wraps them in an array before this
        // call.
        this.logger.logVarargs(LDLogLevel.DEBUG, format, parameters);
    }

    /**
     * Reports a message at error level.
     * 
     * @param message a string or expression to evaluate (see LogAdapter)
     */
    public void error(Object message) {
        this.logger.log(LDLogLevel.ERROR, message);
    }

    /**
     * Reports a message at error level.
     * 
     * @param format    a format string
     * @param parameter a parameter for substituting into the format string
     */
    public void error(String format, Object parameter) {
        // Error overloads mirror the debug ones, differing only in the level passed to the
        // channel.
        this.logger.logFormat(LDLogLevel.ERROR, format, parameter);
    }

    /**
     * Reports a message at error level.
     * 
     * @param format     a format string
     * @param parameter0 a parameter for substituting into the format string
     * @param parameter1 a parameter for substituting into the format string
     */
    public void error(String format, Object parameter0, Object parameter1) {
        this.logger.logFormat(LDLogLevel.ERROR, format, parameter0, parameter1);
    }

    /**
     * Reports a message at error level.
     * 
     * @param format     a format string
     * @param parameters parameters for substituting into the format string
     */
    public void error(String format, Object... parameters) {
        this.logger.logVarargs(LDLogLevel.ERROR, format, parameters);
    }

    /**
     * Reports a message at info level.
     * 
     * @param message a string or expression to evaluate (see LogAdapter)
     */
    public void info(Object message) {
        this.logger.log(LDLogLevel.INFO, message);
    }

    /**
     * Reports a message at info level.
     * 
     * @param format    a format string
     * @param parameter a parameter for substituting into the format string
     */
    public void info(String format, Object parameter) {
        this.logger.logFormat(LDLogLevel.INFO, format, parameter);
    }

    /**
     * Reports a message at info level.
     * 
     * @param format     a format string
     * @param parameter0 a parameter for substituting into the format string
     * @param parameter1 a parameter for substituting into the format string
     */
    public void info(String format, Object parameter0, Object parameter1) {
        this.logger.logFormat(LDLogLevel.INFO, format, parameter0, parameter1);
    }

    /**
     * Tests whether the specified level is enabled for this logger.
     *
     * @param level the log level
     * @return true if logging is enabled for that level
     */
    public boolean isLoggable(LDLogLevel level) {
        // Lets callers skip building costly messages when the channel would drop them at this
        // level.
        return logger.isEnabled(level);
    }

    /**
     * Reports a message at warn level.
     * 
     * @param message a string or expression to evaluate (see LogAdapter)
     */
    public void warn(Object message) {
        logger.log(LDLogLevel.WARN, message);
    }

    /**
     * Reports a message at warn level.
     * 
     * @param format    a format string
     * @param parameter a parameter for substituting into the format string
     */
    public void warn(String format, Object parameter) {
        this.logger.logFormat(LDLogLevel.WARN, format, parameter);
    }

    /**
     * Reports a message at warn level.
     * 
     * @param format     a format string
     * @param parameter0 a parameter for substituting into the format string
     * @param parameter1 a parameter for substituting into the format string
     */
    public void warn(String format, Object parameter0, Object parameter1) {
        this.logger.logFormat(LDLogLevel.WARN, format, parameter0, parameter1);
    }

    /**
     * Reports a message at warn level.
     * 
     * @param format     a format string
     * @param parameters parameters for substituting into the format string
     */
    public void warn(String format, Object... parameters) {
        this.logger.logVarargs(LDLogLevel.WARN, format, parameters);
    }
}
