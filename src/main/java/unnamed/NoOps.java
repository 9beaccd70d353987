package unnamed;

/**
 * Holds a no-op action.
 */
public final class NoOps {

    /**
     * Does nothing.
     */
    public static void run() {
    }
}
