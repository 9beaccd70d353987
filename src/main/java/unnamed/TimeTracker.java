package unnamed;

import io.opentelemetry.sdk.common.Clock;

/**
 * Keeps a fixed base value and advances it by the change in clock.nanoTime() since start.
 */
final class TimeTracker {

    private final long baseTime;
    private final long startTicks;

    private final Clock clock;

    private TimeTracker(Clock clock, long baseTime, long startTicks) {
        this.clock = clock;
        this.baseTime = baseTime;
        this.startTicks = startTicks;
    }

    public static TimeTracker start(Clock clock) {
        return new TimeTracker(clock, clock.now(), clock.nanoTime());
    }

    long elapsed() {
        // Base 1000 with b() going from 50 to 80 gives 1030; both values must share a unit.
        long elapsed = clock.nanoTime() - startTicks;
        return baseTime + elapsed;
    }

    long baseTimeValue() {
        return baseTime;
    }
}
