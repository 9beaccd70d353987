/*
 * Long-valued counter instrument that forwards each recorded value to a recorder and rejects
 * negative values with a warning. Instances come only from CounterBuilder, which sets up a
 * COUNTER, LONG descriptor builder from the name and an optional description and unit, then
 * reaches the private constructor through create.
 */
package unnamed;

import io.opentelemetry.sdk.metrics.InstrumentType;
import io.opentelemetry.sdk.metrics.InstrumentValueType;

import java.util.logging.Level;
import java.util.logging.Logger;

final class LongCounterImpl extends H implements zo1 {
    private static final Logger LOGGER = Logger.getLogger(LongCounterImpl.class.getName());
    private final fB2 descriptor;
    private final me3 logger = new me3(LOGGER);
    private final Sv3 recorder;

    @Override
    public void c(long value, Nm params) {
        // The two-argument form records against the current context.
        record(value, params, f30.current());

    }

    public void record(long value, Nm params, f30 context) {
        // A counter can only increase, so a value such as -5 is logged at WARNING and dropped,
        // while zero passes through to the recorder.
        if (value < 0) {
            logger.c(
                    Level.WARNING,
                    "Counters can only increase. Instrument " + d().d() + " has recorded a negative value.");
            return;
        }
        recorder.a(value, params, context);
    }

    private LongCounterImpl(
            x41 instrumentDescriptor,
            fB2 descriptor,
            Sv3 recorder) {
        super(instrumentDescriptor);
        this.descriptor = descriptor;
        this.recorder = recorder;
    }

    static final class CounterBuilder implements Bo1 {
        private final w41 builder;

        CounterBuilder(fB2 descriptor, String name) {
            this.builder = new w41(name, InstrumentType.COUNTER, InstrumentValueType.LONG, descriptor);
        }

        private static LongCounterImpl create(
                x41 instrumentDescriptor,
                fB2 descriptor,
                Sv3 recorder) {
            return new LongCounterImpl(instrumentDescriptor, descriptor, recorder);
        }

        @Override
        public Bo1 a(String description) {
            builder.i(description);
            return this;
        }

        @Override
        public Bo1 b(String unit) {
            builder.k(unit);
            return this;
        }

        @Override
        public LongCounterImpl build() {
            // Hands create to w41 as the construction callback; create is the only path to the
            // private constructor.
            return builder.d(CounterBuilder::create);
        }

        @Override
        public String toString() {
            return builder.m(CounterBuilder.class.getSimpleName());
        }
    }
}
