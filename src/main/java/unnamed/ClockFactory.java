/*
 * Hands out a new CurrentTimestamp on every now() call.
 */
package unnamed;

public final class ClockFactory implements TimeSource {

    @Override
    public Timestamp2 now() {
        return new CurrentTimestamp();
    }
}
