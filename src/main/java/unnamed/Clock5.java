package unnamed;

/**
 * A simple wrapper around the system clock.
 */
public class Clock5 {
    /**
     * Shared instance. The class and method are not final, so a subclass can supply a different
     * time.
     */
    public static final Clock5 DEFAULT = new Clock5();

    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
