/*
 * Hands out marshalers for a batch of MetricRecord elements, wrapped by the supplied factory
 * together with the element count. In REUSABLE_DATA mode, marshalers come from a deque and go back
 * to it, reset, once the factory's result completes. In any other mode, each call builds a new
 * RequestMarshaler and nothing is pooled.
 */
package unnamed;

import io.opentelemetry.sdk.common.export.MemoryMode;

import java.util.ArrayDeque;
import java.util.Collection;
import java.util.Deque;
import java.util.function.BiFunction;

public class MarshalerPool {
    private final Deque<ReusableRequestMarshaler> pool;
    private final MemoryMode memoryMode;
    private final BiFunction<BinaryEncodable, Integer, SettableResult> marshalerFactory;

    public MarshalerPool(
            MemoryMode memoryMode,
            BiFunction<BinaryEncodable, Integer, SettableResult> marshalerFactory) {
        this.pool = new ArrayDeque<>();
        this.memoryMode = memoryMode;
        this.marshalerFactory = marshalerFactory;
    }

    // Resets a marshaler and returns it to the pool
    private void recycle(ReusableRequestMarshaler marshaler) {
        marshaler.reset();
        this.pool.add(marshaler);
    }

    public SettableResult createMarshaler(Collection<MetricRecord> elements) {
        if (this.memoryMode == MemoryMode.REUSABLE_DATA) {
            // poll gives null when the pool is empty, so a new marshaler is made. The pool
            // therefore grows to the number of results outstanding at once.
            ReusableRequestMarshaler marshaler = this.pool.poll();
            if (marshaler == null) {
                marshaler = new ReusableRequestMarshaler();
            }
            marshaler.initialize(elements);
            // An effectively final copy for the lambda, needed because marshaler may be reassigned
            // above.
            ReusableRequestMarshaler pooled = marshaler;
            return this.marshalerFactory
                    .apply(marshaler, elements.size())
                    .whenComplete(() -> this.recycle(pooled));
        } else {
            RequestMarshaler marshaler = RequestMarshaler.create(elements);
            return this.marshalerFactory.apply(marshaler, elements.size());
        }
    }

    public MemoryMode getMemoryMode() {
        return memoryMode;
    }
}
