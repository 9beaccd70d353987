/*
 * Listener registration plus start and stop for BackEvent listeners.
 */
package unnamed;

public interface TrackerLifecycle {
    void addListener(BackEvent listener);

    void start();

    void stop();

    void removeListener(BackEvent listener);
}
