package unnamed;

import java.util.Map;

/**
 * A source of module item statuses (by item id) that tells its listeners whenever they change.
 */
public interface ExpirationConfig {
    void addListener(Listener listener);

    void removeListener(Listener listener);

    /** A snapshot of the current statuses. */
    Map<String, CourseDetails> getStatuses();

    /** The same snapshot under the names other callers read it by. */
    default Map<String, CourseDetails> getItemsById() {
        return getStatuses();
    }

    default Map<String, CourseDetails> getItems() {
        return getStatuses();
    }

    default Map<String, CourseDetails> getEntitlements() {
        return getStatuses();
    }

    /**
     * Sources call {@link #onChanged} and {@link #onError}. Listeners override whichever of the
     * names below they use: each default hands on to the next name, so any one of them is
     * reached.
     */
    interface Listener {
        default void onChanged(Map<String, CourseDetails> items, boolean isForceRefresh) {
            onItemsChanged(items, isForceRefresh);
        }

        default void onItemsChanged(Map<String, CourseDetails> items, boolean isForceRefresh) {
            onItemsLoaded(items, isForceRefresh);
        }

        default void onItemsLoaded(Map<String, CourseDetails> items, boolean isForceRefresh) {
            onItemsUpdated(items, isForceRefresh);
        }

        default void onItemsUpdated(Map<String, CourseDetails> items, boolean isForceRefresh) {
            onModulesLoaded(items, isForceRefresh);
        }

        default void onModulesLoaded(Map<String, CourseDetails> modules, boolean fromCache) {
        }

        default void onError(Throwable throwable) {
            onFailure(throwable);
        }

        default void onFailure(Throwable error) {
        }
    }
}
