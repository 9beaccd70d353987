/*
 * Size-capped key-value cache that forwards every operation to a CacheMap built with the given
 * initial capacity, maximum size and a concurrency level of 4. Only the two sizing numbers survive
 * serialization, so deserializing yields an empty map with the same limits.
 */
package unnamed;

import java.io.Serializable;
import java.util.Map;
import java.util.function.BiConsumer;

public class BoundedMap<K, V> implements BoundedCache<K, V>, Serializable {
    protected final int initialCapacity;
    protected final int maxSize;
    /**
     * Transient, so it is not written out; readResolve rebuilds it after deserialization.
     */
    protected final transient CacheMap<K, V> cache;

    public BoundedMap(int initialCapacity, int maxSize) {
        this.initialCapacity = initialCapacity;
        this.maxSize = maxSize;

        cache = new CacheMap.Builder<K, V>()
                .initialCapacity(initialCapacity)
                .maximumSize(maxSize)
                .concurrencyLevel(4)
                .build();
    }

    @Override
    public void forEach(BiConsumer<K, V> action) {
        for (Map.Entry<K, V> e : cache.entrySet()) {
            action.accept(e.getKey(), e.getValue());
        }
    }

    @Override
    public V get(Object key) {
        return cache.get(key);
    }

    @Override
    public V put(K key, V value) {
        return cache.put(key, value);
    }

    @Override
    public V putIfAbsent(K key, V value) {
        return cache.putIfAbsent(key, value);
    }

    @Override
    public int size() {
        return cache.size();
    }

    /**
     * Replaces the deserialized instance, whose cache would be null, with a fresh empty BoundedMap
     * using the stored sizes; no entries are restored.
     */
    private Object readResolve() {
        return new BoundedMap<K, V>(initialCapacity, maxSize);
    }
}
