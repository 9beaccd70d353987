/*
 * A view of string-keyed AttributeEntry values that is stored in a LogContext under
 * BaggageKeys.BAGGAGE_KEY and read back from it. fromContext falls back to empty() when nothing is
 * stored.
 */
package unnamed;

import java.util.function.BiConsumer;

public interface AttributeMap2 extends ContextStorable {

    static AttributeMap2 empty() {
        return ImmutableSortedStringSet.empty();
    }

    static AttributeMap2 fromContext(LogContext context) {
        AttributeMap2 stored = context.get(BaggageKeys.BAGGAGE_KEY);
        return stored == null ? empty() : stored;
    }

    void forEach(BiConsumer<? super String, ? super AttributeEntry> consumer);

    int size();

    default boolean isEmpty() {
        return size() == 0;
    }

    @Override
    default LogContext storeInContext(LogContext context) {
        return context.with(BaggageKeys.BAGGAGE_KEY, this);
    }
}
