package unnamed;

/**
 * Keeps a fixed base value and advances it by the change in clock.b() since start.
 */
final class TimeTracker {

    private final long baseTime;
    private final long startTicks;

    private final Clock6 clock;

    private TimeTracker(Clock6 clock, long baseTime, long startTicks) {
        this.clock = clock;
        this.baseTime = baseTime;
        this.startTicks = startTicks;
    }

    public static TimeTracker start(Clock6 clock) {
        return new TimeTracker(clock, clock.now(), clock.b());
    }

    long elapsed() {
        // Base 1000 with b() going from 50 to 80 gives 1030; both values must share a unit.
        long elapsed = clock.b() - startTicks;
        return baseTime + elapsed;
    }

    long baseTimeValue() {
        return baseTime;
    }
}
