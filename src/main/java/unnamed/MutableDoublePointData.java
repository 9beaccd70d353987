package unnamed;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Mutable data of a double-valued metric point.
 */
public class MutableDoublePointData implements DoublePointData {

  /** The time at which the point starts. */
  private long startEpochNanos;
  /** The time of the point measurement. */
  private long epochNanos;
  /** Attributes associated with the point. */
  private AttributeMap attributes = AttributeMap.empty();
  /** The value measured for the point. */
  private double value;
  /** Exemplars for the point, which provide additional dimension and context on the recorded value. */
  private List<Policy> exemplars = Collections.emptyList();


  @Override
  public long getStartEpochNanos() {
    return startEpochNanos;
  }

  @Override
  public long getEpochNanos() {
    return epochNanos;
  }

  @Override
  public double getValue() {
    return value;
  }

  @Override
  public AttributeMap getAttributes() {
    return attributes;
  }
  
  @Override
  public List<Policy> getExemplars() {
    return exemplars;
  }

  /**
   * Set the contents of this MutableDoublePoint.
   *
   * @param startEpochNanos start time of the point in nanos since Epoch.
   * @param epochNanos time of point measurement in nanos since the Epoch.
   * @param attributes attached to the point.
   * @param value measured value recorded for the point.
   */
  public void setAll(
      long startEpochNanos,
      long epochNanos,
      AttributeMap attributes,
      double value) {
    // Resets exemplars to an empty list instead of keeping earlier ones.
    assign(
        startEpochNanos,
        epochNanos,
        attributes,
        value,
        Collections.emptyList());
  }

  /**
   * Set the contents of this MutableDoublePoint.
   *
   * @param startEpochNanos start time of the point in nanos since Epoch.
   * @param epochNanos time of point measurement in nanos since the Epoch.
   * @param attributes attached to the point.
   * @param value measured value recorded for the point.
   * @param exemplars A list of exemplars data for this point.
   */
  public void assign(long startEpochNanos, long epochNanos, AttributeMap attributes, double value, List<Policy> exemplars) {
    this.startEpochNanos = startEpochNanos;
    this.epochNanos = epochNanos;
    // Attributes and exemplars are stored without copying. hashCode calls their hashCode directly,
    // so null values make it throw, while equals accepts them.
    this.attributes = attributes;
    this.value = value;
    this.exemplars = exemplars;
  }

  /** Copies the values from another double point. */
  public void copyFrom(DoublePointData doublePoint) {
    // Afterwards this point shares the other point's attribute and exemplar objects.
    assign(
        doublePoint.getStartEpochNanos(),
        doublePoint.getEpochNanos(),
        doublePoint.getAttributes(),
        doublePoint.getValue(),
        doublePoint.getExemplars());
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Any DoublePointData implementation can compare equal, not only this class.
    if (!(o instanceof DoublePointData)) {
      return false;
    }
    DoublePointData that = (DoublePointData) o;
    return (this.startEpochNanos == that.getStartEpochNanos())
        && (this.epochNanos == that.getEpochNanos())
        && (Double.doubleToLongBits(this.value) == Double.doubleToLongBits(that.getValue()))
        && (Objects.equals(this.attributes, that.getAttributes()))
        && (Objects.equals(this.exemplars, that.getExemplars()));
  }

  @Override
  public int hashCode() {
    // Each field is folded in by multiplying by 1000003 and then XOR-ing; longs are reduced to
    // high XOR low 32 bits.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (int) ((startEpochNanos >>> 32) ^ startEpochNanos);
    h$ *= 1000003;
    h$ ^= (int) ((epochNanos >>> 32) ^ epochNanos);
    h$ *= 1000003;
    h$ ^= attributes.hashCode();
    h$ *= 1000003;
    h$ ^= (int) ((Double.doubleToLongBits(value) >>> 32) ^ Double.doubleToLongBits(value));
    h$ *= 1000003;
    h$ ^= exemplars.hashCode();
    return h$;
  }

  @Override
  public String toString() {
    return "MutableDoublePointData{"
        + "startEpochNanos="
        + startEpochNanos
        + ", "
        + "epochNanos="
        + epochNanos
        + ", "
        + "attributes="
        + attributes
        + ", "
        + "value="
        + value
        + ", "
        + "exemplars="
        + exemplars
        + "}";
  }
}
