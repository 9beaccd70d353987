package unnamed;

import java.util.concurrent.TimeUnit;

/** An implementation of {@link Clock6} that uses the system clock for all methods. */
final class SystemClockImpl implements Clock6 {

  private static final SystemClockImpl INSTANCE = new SystemClockImpl();

  private SystemClockImpl() {}

  /** Returns an instance of {@link SystemClockImpl}. */
  static Clock6 getInstance() {
    return INSTANCE;
  }

  /**
   * With false, this returns wall-clock time at millisecond precision, in nanoseconds; for
   * example, 1,500 ms becomes 1,500,000,000 ns. With true, it defers to TimeSource.
   */
  @Override
  public long elapsedNanos(boolean isClockUsedForTimer) {
    if (!isClockUsedForTimer) {
      return TimeUnit.MILLISECONDS.toNanos(System.currentTimeMillis());
    }
    return TimeSource.getInstance().elapsedNanos();
  }

  /**
   * nanoTime has no fixed origin, so only differences between readings are meaningful.
   */
  @Override
  public long monotonicNanos() {
    return System.nanoTime();
  }

  /**
   * This always takes the timer path, so it equals elapsedNanos(true), not wall-clock time.
   */
  @Override
  public long now() {
    return elapsedNanos(true);
  }

  @Override
  public String toString() {
    return "SystemClock{}";
  }
}
