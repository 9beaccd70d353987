/*
 * Reports Clock3 time from System.currentTimeMillis, which follows wall-clock changes.
 */
package unnamed;

public class SystemWallClock implements Clock3 {

    @Override
    public long millis() {
        return System.currentTimeMillis();
    }
}
