/*
 * Configures a long-valued gauge by forwarding the description and unit to one InstrumentBuilder,
 * which is created with the GAUGE type, the LONG value type, the meter's shared state and the
 * advice. Here an instrument is built only through buildWithCallback, which registers it as an
 * OBSERVABLE_GAUGE whose values come from the callback.
 */
package unnamed;

import io.opentelemetry.sdk.metrics.InstrumentType;
import io.opentelemetry.sdk.metrics.InstrumentValueType;

import java.util.function.Consumer;
import io.opentelemetry.api.metrics.*;
import io.opentelemetry.sdk.metrics.*;

/** Builder for long-valued gauge instruments. */
final class GaugeBuilder implements LongGaugeBuilder {
  private final InstrumentBuilder builder;

  GaugeBuilder(MeterSharedState meterSharedState, String name, String description, String unit, InstrumentAdvice.Builder registrar) {
    builder = new InstrumentBuilder(name, InstrumentType.GAUGE, InstrumentValueType.LONG, meterSharedState)
            .setDescription(description)
            .setUnit(unit)
            .setAdvice(registrar);
  }


  /**
   * Both setters change the shared builder and return this, so calls can be chained before
   * buildWithCallback.
   */
  @Override
  public LongGaugeBuilder setDescription(String description) {
    builder.setDescription(description);
    return this;
  }

  @Override
  public LongGaugeBuilder setUnit(String unit) {
    builder.setUnit(unit);
    return this;
  }

  @Override
  public ObservableLongGauge buildWithCallback(Consumer<ObservableLongMeasurement> callback) {
    return builder.buildObservable(InstrumentType.OBSERVABLE_GAUGE, callback);
  }

  @Override
  public String toString() {
    return builder.toStringHelper(GaugeBuilder.class.getSimpleName());
  }
}
