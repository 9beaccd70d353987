/*
 * Collects optional criteria for choosing metric instruments and turns them into a y41 through
 * y41.b. Of the six criteria, only the instrument name has a setter here.
 */
package unnamed;

import io.opentelemetry.sdk.metrics.InstrumentType;

import java.util.Objects;

public final class InstrumentSelectorBuilder {
    private InstrumentType instrumentType;
    private String instrumentName;
    private String meterName;
    private String meterVersion;
    private String meterSchemaUrl;
    private String instrumentUnit;

    InstrumentSelectorBuilder() {}

    /**
     * At least one of the six fields must be non-null; otherwise checkArgument receives false
     * along with the selection-criteria message.
     */
    public y41 build() {
        ArgumentChecks.checkArgument(
                instrumentType != null
                        || instrumentName != null
                        || meterName != null
                        || meterVersion != null
                        || meterSchemaUrl != null
                        || instrumentUnit != null,
                "Instrument selector must contain selection criteria");

        return y41.b(
                instrumentType,
                instrumentName,
                meterName,
                meterVersion,
                meterSchemaUrl,
                instrumentUnit);
    }

    public InstrumentSelectorBuilder setName(String name) {
        // A null name throws a NullPointerException with the message name, so a successful call
        // always leaves build one criterion to pass its check.
        this.instrumentName = Objects.requireNonNull(name, "name");
        return this;
    }

}
