/*
 * Attribute map built on PairArrayMap, with String keys kept in natural string order. Only
 * Builder.build() reaches the private constructor.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class ImmutableSortedStringSet extends PairArrayMap<String, ValueEntry>
        implements AttributeMap2 {

    private ImmutableSortedStringSet(Object[] elements) {
        super(elements, Comparator.naturalOrder());
    }

    static class Builder {
        private final List<Object> elements = new ArrayList<>();

        public AttributeMap2 build() {
            return of(elements.toArray());
        }
    }

    private static AttributeMap2 of(Object[] elements) {
        return new ImmutableSortedStringSet(elements);
    }

    /**
     * Created once, when the class initializes, from an empty builder. empty() therefore returns
     * one shared instance every time.
     */
    private static final AttributeMap2 EMPTY = new Builder().build();

    static AttributeMap2 empty() {
        return EMPTY;
    }
}
