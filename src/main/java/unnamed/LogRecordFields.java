/*
 * Declares one shared, immutable descriptor for each log record field, each built from a field
 * number, a second number and a name string, so serialization code can refer to fields by constant
 * instead of by literal.
 */
package unnamed;

/**
 * Protobuf field descriptors of a log record.
 */
public final class LogRecordFields {

  /**
   * Each second argument equals the field number shifted left three bits plus a protobuf wire
   * type, e.g. 1<<3|1 = 9 here and 11<<3|1 = 89 below.
   */
  public static final ProtoField timeUnixNano = ProtoField.create(1, 9, "timeUnixNano");
  public static final ProtoField observedTimeUnixNano = ProtoField.create(11, 89, "observedTimeUnixNano");
  public static final ProtoField severityNumber = ProtoField.create(2, 16, "severityNumber");
  public static final ProtoField severityText = ProtoField.create(3, 26, "severityText");
  public static final ProtoField body = ProtoField.create(5, 42, "body");
  public static final ProtoField attributes = ProtoField.create(6, 50, "attributes");
  public static final ProtoField droppedAttributesCount = ProtoField.create(7, 56, "droppedAttributesCount");
  public static final ProtoField flags = ProtoField.create(8, 69, "flags");
  public static final ProtoField traceId = ProtoField.create(9, 74, "traceId");
  public static final ProtoField spanId = ProtoField.create(10, 82, "spanId");

}
