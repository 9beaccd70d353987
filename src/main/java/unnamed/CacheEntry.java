package unnamed;

/**
 * One value kept in a local cache under its id, with whether it came from the local store and
 * when (epoch millis) it was cached.
 */
public class CacheEntry<T> {

    private final String id;
    private final T value;
    private final boolean local;
    private final long cachedAt;

    public CacheEntry(String id, T value, boolean local, long cachedAt) {
        this.id = id;
        this.value = value;
        this.local = local;
        this.cachedAt = cachedAt;
    }

    public String getId() {
        return id;
    }

    /** The id of the module item the value belongs to. */
    public String itemId() {
        return id;
    }

    public T getValue() {
        return value;
    }

    public boolean isLocal() {
        return local;
    }

    public long cachedAt() {
        return cachedAt;
    }
}
