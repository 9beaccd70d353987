/*
 * Holds a shared positive limit in an AtomicLong. Callers take a Snapshot of the current value and
 * may ask it to double the limit. The doubling succeeds only if nobody changed the limit since
 * that snapshot, and a warning is logged when it does.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class GrowableLimit
{
    private final AtomicLong value = new AtomicLong();
    private static final Logger logger = Logger.getLogger(GrowableLimit.class.getName());
    private final String name;

    public GrowableLimit(String name, long value)
    {
        androidx.core.util.Preconditions.checkArgument(value > 0, "value must be positive");
        this.name = name;
        this.value.set(value);
    }

    public Snapshot snapshot()
    {
        return new Snapshot(value.get());
    }

    public final class Snapshot
    {
        private final long value;

        private Snapshot(long value)
        {
            this.value = value;
        }

        /**
         * Multiply the limit by 2. Note, the limit may not be increased if another Snapshot was
         * used to grow the limit first.
         */
        public void doubleValue()
        {
            // Math.max keeps the old value when doubling overflows: for a value of 2^62 the
            // product wraps to Long.MIN_VALUE, so the limit stays 2^62.
            long doubled = Math.max(value * 2, value);
            // The compare is against this snapshot's value, so an older snapshot loses once
            // another has already doubled the limit.
            if (GrowableLimit.this.value.compareAndSet(value, doubled))
            {
                logger.log(Level.WARNING, "Increased {0} to {1}",
                        new Object[]{GrowableLimit.this.name, doubled});
            }
        }

        public long getValue()
        {
            return value;
        }
    }
}
