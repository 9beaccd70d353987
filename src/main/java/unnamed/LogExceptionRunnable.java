/*
 * Wraps a task so that any Throwable it throws is logged at SEVERE, passed to
 * ErrorReporter.report, and then rethrown to the caller.
 */
package unnamed;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Wraps a {@code Runnable} and logs any {@code Throwable} it throws before propagating it.
 */
public final class LogExceptionRunnable implements Runnable {

  private static final Logger LOGGER = Logger.getLogger(
      LogExceptionRunnable.class.getName());
  private final Runnable delegate;


  public LogExceptionRunnable(Runnable task) {
    // A null task is rejected at construction with the message "task", not later in run.
    delegate = androidx.core.util.Preconditions.checkNotNull(task, "task");
  }

  @Override
  public void run() {
    try {
      delegate.run();
    } catch (Throwable t) {
      LOGGER.log(Level.SEVERE, "Exception while executing runnable " + delegate, t);
      ErrorReporter.report(t);

      // Every failure, checked or not, reaches the caller as an AssertionError, with the original
      // throwable available through getCause.
      throw new AssertionError(t);
    }
  }

  @Override
  public String toString() {
    return "LogExceptionRunnable(" + delegate + ")";
  }
}
