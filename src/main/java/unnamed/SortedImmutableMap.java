/*
 * Immutable attribute map stored as a flat array of alternating keys and values, passed to
 * PairArrayMap with a comparator over each key's getKey string. The create method nulls out keys
 * with empty names before building, and toBuilder copies the pairs into a new builder.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Comparator;

/** Immutable pair-array implementation which keeps its pairs sorted. */
final class SortedImmutableMap extends PairArrayMap<AttributeKey<?>, Object>
        implements AttributeMap {
    /**
     * Orders keys by their getKey string, so two keys with the same name compare equal.
     */
    private static final Comparator<AttributeKey<?>> KEY_COMPARATOR =
            Comparator.comparing(AttributeKey::getKey);

    /**
     * Shared empty map, created once when the class initializes.
     */
    static final AttributeMap EMPTY = AttributeMap.builder().build();

    private SortedImmutableMap(Object[] data, Comparator<AttributeKey<?>> keyComparator) {
        super(data, keyComparator);
    }

    static AttributeMap create(Object... input) {
        // Null out the keys (elements at even indices) that are empty.
        Object[] noNullPairs = input;
        // Steps over even indices only, treating input as key, value, key, value. A key with an
        // empty name becomes null while its value stays in place, so [k(""), 1, k("a"), 2] becomes
        // [null, 1, k("a"), 2]. The caller's array is changed in place, because noNullPairs is the
        // same reference.
        for (int i = 0; i < noNullPairs.length; i += 2) {
            AttributeKey<?> key = (AttributeKey<?>) noNullPairs[i];
            if (key != null && key.getKey().isEmpty()) {
                noNullPairs[i] = null;
            }
        }

        return new SortedImmutableMap(noNullPairs, KEY_COMPARATOR);
    }

    @Override
    public AttributeMapBuilder toBuilder() {
        // Copies asList into a new ArrayList, so the builder's list is separate from this map's
        // data.
        return new AttributeMapBuilderImpl(new ArrayList<>(asList()));
    }

    @Override
    public <T> T get(AttributeKey<T> key) {
        // Unchecked cast: the stored value is returned as T with no type check here.
        return (T) super.get(key);
    }

    /**
     * Unlike create, this passes the array to PairArrayMap without a comparator and without
     * clearing empty keys.
     */
    SortedImmutableMap(Object[] data) {
        super(data);
    }
}
