package unnamed;

import java.util.Map;
import java.util.function.BiConsumer;

public interface AttributeMap {

    /**
     * Get value for the provided key.
     *
     * @param key The attribute key.
     * @param <T> The key's parameter type.
     * @return The value for the key.
     */
    <T> T get(AttributeKey<T> key);

    /**
     * Returns if the attributes are empty.
     *
     * @return A {@code boolean} indicating if the attributes are empty.
     */
    boolean isEmpty();

    /**
     * Gets the size of the attributes.
     *
     * @return The size of the attributes.
     */
    int size();

    /**
     * Converts the attributes back to a builder.
     *
     * @return A builder.
     */
    ConfigBuilder toBuilder();

    /**
     * Returns the attributes as a map.
     *
     * @return The Map of the attributes.
     */
    Map<AttributeKey<?>, Object> asMap();

    /**
     * Execute the specified function for each entry of the Map Collection.
     *
     * @param action Function applied to each AttributeKey and Object.
     */
    void forEach(BiConsumer<? super AttributeKey<?>, ? super Object> action);

    /**
     * Convenience factory for creating one fixed size AttributeMap.
     *
     * @param k1 The first key.
     * @param v1 The first value.
     * @param <T1> The type of the first value.
     * @return A new fixed sized map with provided key/value.
     */
    static <T1> AttributeMap ofOne(
            AttributeKey<T1> k1,
            T1 v1) {

        // An entry is kept only if the key is non-null, its name is non-empty and the value is
        // non-null. Anything else yields the shared empty map.
        if (k1 != null && !k1.getKey().isEmpty() && v1 != null) {
            // The array alternates key, value.
            return new SortedImmutableMap(new Object[]{k1, v1});
        }

        return empty();
    }

    /**
     * Returns an empty attribute map.
     *
     * @return An empty attribute map
     */
    static AttributeMap empty() {
        return SortedImmutableMap.EMPTY;
    }

    /**
     * Convenience factory for creating two fixed size AttributeMap.
     *
     * @param k1 The first key.
     * @param v1 The first value.
     * @param k2 The second key.
     * @param v2 The second value.
     * @param <T1> The type of the first value.
     * @param <T2> The type of the second value.
     * @return A new fixed sized map with provided key/value.
     */
    static <T1, T2> AttributeMap ofTwo(AttributeKey<T1> k1,
                                       T1 v1,
                                       AttributeKey<T2> k2,
                                       T2 v2) {

        // Logic behind returning if either is null/empty, return the other.  If both are null, we will return empty.
        if (k1 == null || k1.getKey().isEmpty() || v1 == null) {
            return ofOne(k2, v2);
        } else if(k2 == null || k2.getKey().isEmpty() || v2 == null) {
            return ofOne(k1, v1);
        }

        // When both pairs share a key name, the second pair wins. For example, a→1 and a→2 give
        // {a→2}.
        if (k1.getKey().equals(k2.getKey())) {
            return ofOne(k2, v2);
        }
        // Entries are stored sorted by key.
        if (k1.getKey().compareTo(k2.getKey()) > 0) {
            return new SortedImmutableMap(new Object[]{k2, v2, k1, v1});
        }
        return new SortedImmutableMap(new Object[]{k1, v1, k2, v2});
    }

    /**
     * Convenience wrapper to use a builder as a single entry point for building attributes.
     *
     * @return A configuration builder.
     */
    static ConfigBuilder builder() {
        // Returns a new builder on each call.
        return new SortedMapBuilder();
    }
}
