package unnamed;

import com.launchdarkly.logging.LDLogLevel;
import com.launchdarkly.logging.*;

/**
 * Convenience methods for loggers.
 */
public abstract class LoggerUtils {
  
  /**
   * Decorates a logger with a minimum log level.
   * 
   * @param baseLogger the logger to decorate
   * @param level the minimum enabled level
   * @return the decorated logger
   */
  public static LogAdapter withLevel(LogAdapter baseLogger, LDLogLevel level) {
    // A no-op logger is returned as is, since filtering output that is never produced changes
    // nothing.
    if (baseLogger instanceof LogAdapter.NoOp) {
      return baseLogger;
    }
    return new LevelFilter(baseLogger, level);
  }
  
  /**
   * Returns a logger that has no effect.
   * 
   * @return a logger that produces no output
   */
  public static LogAdapter noOpLogger() {
    return NullLogger.INSTANCE;
  }
}
