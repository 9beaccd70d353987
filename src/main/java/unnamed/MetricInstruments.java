/*
 * Static factory for metric instruments. Each public method fixes one MetricDataType (double or
 * long gauge, double or long sum, histogram or exponential histogram) and forwards the other
 * arguments to create, which builds a DefaultMetricInstrument. Each callback is passed where
 * create expects an Aggregator, so every callback type must be assignable to Aggregator for this
 * to compile. The package-private constructor limits subclasses to this package.
 */
package unnamed;

import io.opentelemetry.sdk.metrics.data.MetricDataType;
import io.opentelemetry.proto.common.v1.internal.*;
import io.opentelemetry.sdk.metrics.internal.aggregator.*;

public abstract class MetricInstruments implements Instrument
{
  MetricInstruments()
  {
  }

  /**
   * Shared entry point for all six typed methods; every argument passes through unchanged to the
   * new instrument.
   */
  static MetricInstruments create(Resource3 resource, InstrumentationScope scope, String name, String description, String unit, MetricDataType type, Aggregator<?> aggregator)
  {
    return new DefaultMetricInstrument(resource, scope, name, description, unit, type, aggregator);
  }

  /**
   * libraryInfo is passed as the scope argument of create, as it is in the other typed methods.
   */
  public static Instrument doubleGauge(Resource3 resource, InstrumentationScope libraryInfo, String name, String description, String unit, TypedListener<DoubleValue> callback)
  {
    return create(resource, libraryInfo, name, description, unit, MetricDataType.DOUBLE_GAUGE, callback);
  }

  public static Instrument histogram(Resource3 resource, InstrumentationScope libraryInfo, String name, String description, String unit, HistogramCallback callback)
  {
    return create(resource, libraryInfo, name, description, unit, MetricDataType.HISTOGRAM, callback);
  }

  public static Instrument doubleSum(Resource3 resource, InstrumentationScope libraryInfo, String name, String description, String unit, SumCallback<DoubleValue> callback)
  {
    return create(resource, libraryInfo, name, description, unit, MetricDataType.DOUBLE_SUM, callback);
  }

  public static Instrument exponentialHistogram(Resource3 resource, InstrumentationScope libraryInfo, String name, String description, String unit, ExponentialHistogramCallback callback)
  {
    return create(resource, libraryInfo, name, description, unit, MetricDataType.EXPONENTIAL_HISTOGRAM, callback);
  }

  public static Instrument longGauge(Resource3 resource, InstrumentationScope libraryInfo, String name, String description, String unit, TypedListener<LongValue> callback)
  {
    return create(resource, libraryInfo, name, description, unit, MetricDataType.LONG_GAUGE, callback);
  }

  public static Instrument longSum(Resource3 resource, InstrumentationScope libraryInfo, String name, String description, String unit, SumCallback<LongValue> callback)
  {
    return create(resource, libraryInfo, name, description, unit, MetricDataType.LONG_SUM, callback);
  }
}
