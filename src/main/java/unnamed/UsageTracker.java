/*
 * Lazily created single instance: the first getInstance call creates it, and later calls return
 * that same object.
 */
package unnamed;

public final class UsageTracker
{
    private static UsageTracker instance;
    private boolean initialized;
    
    private UsageTracker() {
        this.initialized = false;
    }
    
    public static UsageTracker getInstance() {
        if (UsageTracker.instance == null) {
            UsageTracker.instance = new UsageTracker();
        }
        return UsageTracker.instance;
    }
}
