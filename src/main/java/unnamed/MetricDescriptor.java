/*
 * Identifies a metric by name, description, unit, instrument type and value type; subclasses
 * supply those values, and create returns a SimpleMetricDescriptor. Equality and hashing use only
 * those five values, and names match regardless of case. So the view config and the per-instance
 * DescriptorState do not affect identity. The hash is computed on first use and cached.
 */
package unnamed;

import io.opentelemetry.sdk.metrics.InstrumentType;
import io.opentelemetry.sdk.metrics.InstrumentValueType;

import java.util.Locale;

/**
 * Describes a metric.
 */
public abstract class MetricDescriptor {
  /**
   * Created fresh for each descriptor, so two equal descriptors still hold separate state objects.
   */
  private final DescriptorState state;

  /**
   * Zero means not yet computed, so a hash that comes out as zero is recomputed on every call.
   */
  private int hashCodeCache;
  
  public static MetricDescriptor create(
      String name,
      String description,
      String unit,
      InstrumentType instrumentType,
      InstrumentValueType valueType, 
      ViewConfig viewConfig) {
    return new SimpleMetricDescriptor(
        name,
        description,
        unit,
        instrumentType,
        valueType,
        viewConfig);
  }

  /**
   * Package-private, so subclasses can only be declared inside this package.
   */
  MetricDescriptor() {
    state = DescriptorState.create();
  }

  public abstract String getName();

  public abstract String getDescription();

  public abstract String getUnit();

  public abstract InstrumentType getInstrumentType();

  public abstract InstrumentValueType getValueType();
  
  public abstract ViewConfig getViewConfig();

  public final DescriptorState getState() {
    return state;
  }

  @Override
  public final boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    if (other instanceof MetricDescriptor) {
      MetricDescriptor that = (MetricDescriptor) other;
      return this.getName().equalsIgnoreCase(that.getName())
          && this.getDescription().equals(that.getDescription())
          && this.getUnit().equals(that.getUnit())
          && this.getInstrumentType().equals(that.getInstrumentType())
          && this.getValueType().equals(that.getValueType());
    }
    return false;
  }

  @Override
  public final int hashCode() {
    int hash = hashCodeCache;
    if (hash == 0) {
      hash = 1;
      hash *= 1000003;
      // Lower-casing the name keeps the hash in step with equals, which compares names ignoring
      // case.
      hash ^= getName().toLowerCase(Locale.ROOT).hashCode();
      hash *= 1000003;
      hash ^= getDescription().hashCode();
      hash *= 1000003;
      hash ^= getUnit().hashCode();
      hash *= 1000003;
      hash ^= getInstrumentType().hashCode();
      hash *= 1000003;
      hash ^= getValueType().hashCode();
      hashCodeCache = hash;
    }
    
    return hash;
  }
}
