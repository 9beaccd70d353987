package unnamed;

/**
 * A value kept in a local cache: the id it is stored under, whether it was stored for later
 * (delayed), and when it was cached (milliseconds since the epoch).
 */
public class CacheEntry<T> {
    private final String id;
    private final T value;
    private final boolean delayed;
    private final long cachedAt;

    public CacheEntry(String id, T value, boolean delayed, long cachedAt) {
        this.id = id;
        this.value = value;
        this.delayed = delayed;
        this.cachedAt = cachedAt;
    }

    public String getId() {
        return id;
    }

    public String itemId() {
        return id;
    }

    public T getValue() {
        return value;
    }

    /** The value, under the name the answer presenter reads it by. */
    public T getData() {
        return value;
    }

    public boolean isDelayed() {
        return delayed;
    }

    public long cachedAt() {
        return cachedAt;
    }

    /** The id, whether it waits to be sent and the time cached, under the answer cache's names. */
    public String getKey() {
        return id;
    }

    public boolean isDirty() {
        return delayed;
    }

    public long getTimestamp() {
        return cachedAt;
    }
}
