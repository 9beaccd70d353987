/*
 * Converts log records both ways between the SDK LogRecordData and LogRecordModel. toModel copies
 * the SDK record's values into a model builder, and toSdkLogData rebuilds an SDK record from a
 * model plus a resource and scope supplied by the caller. Both directions go through the shared
 * singleton and static helpers. Bodies leave as text only, but convertAnyValue reads back any of
 * seven value kinds.
 */
package unnamed;

import io.opentelemetry.api.logs.Severity;
import io.opentelemetry.diskbuffering.proto.logs.v1.SeverityNumber;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import io.opentelemetry.proto.common.v1.internal.*;

public final class LogRecordConverter {

  private static final LogRecordConverter INSTANCE = new LogRecordConverter();

  public static LogRecordConverter getInstance() {
    return INSTANCE;
  }

  /** Returns model object from SDK object. */
  public LogRecordModel toModel(io.opentelemetry.sdk.logs.data.LogRecordData sdkData) {
    LogRecordModel.Builder model = new LogRecordModel.Builder();

    model.setObservedTimestamp(sdkData.i());

    model.setTimestamp(sdkData.h());
    // Severity, severity text and body are copied only when non-null, so the matching model fields
    // stay unset otherwise.
    if (sdkData.f() != null) {
      model.setSeverity(toSeverityNumber(sdkData.f()));
    }
    if (sdkData.k() != null) {
      model.setSeverityText(sdkData.k());
    }

    if (sdkData.g() != null) {
      // toProtoAnyValue keeps only the text form from asString, so the model holds the body as a
      // string value whatever kind it started as.
      model.setBody(toProtoAnyValue(sdkData.g()));
    }

    model.setTraceFlags(LengthPrefixWriter.fromByte(sdkData.b().k().c()));
    populateCommonFields(sdkData, model);
    return model.build();
  }

  // Shared logic for filling out fields from LogRecordData.
  private static void populateCommonFields(
          io.opentelemetry.sdk.logs.data.LogRecordData sdkData, LogRecordModel.Builder model) {
    model.attributes.addAll(AttributeConverter.getInstance().fromAttributes(sdkData.a()));
    var spanContext = sdkData.b();
    model.setTraceId(ModelSerializer.getInstance().deserialize(spanContext.f()));
    model.setSpanId(ModelSerializer.getInstance().deserialize(spanContext.g()));
    model.setDroppedAttributesCount(sdkData.c() - sdkData.a().size());
  }

  /**
   * Reverses populateCommonFields: model attributes go back through AttributeConverter, the
   * serialized trace and span ids with the trace flags form the value passed to setAttributes, and
   * the caller's resource and scope are attached unchanged.
   */
  private static void populateLogFields(LogRecordModel model, LogRecord.Builder log, Resource3 resource, InstrumentationScope scopeInfo) {
    AttributeMap attributes = AttributeConverter.getInstance().toAttributes(model.attributes);
    log.setResource(attributes);

    log.setAttributes(
            RetryConfig.create(ModelSerializer.getInstance().serialize(model.traceId),
                    ModelSerializer.getInstance().serialize(model.spanId),
                    SpanConverter.toTraceFlags(model.traceFlags),
                    Metadata.getDefault()));
    log.setDroppedAttributesCount(model.droppedAttributesCount + attributes.size());

    log.setSpanContext(resource);

    log.setInstrumentationScope(scopeInfo);
  }

  private static AnyValueModel toProtoAnyValue(AnyValue<?> body) {
    return new AnyValueModel.Builder().setStringValue(body.asString()).build();
  }

  /** Returns SDK object from model object. */
  public io.opentelemetry.sdk.logs.data.LogRecordData toSdkLogData(LogRecordModel model, Resource3 resource, InstrumentationScope scopeInfo) {
    LogRecord.Builder log = LogRecord.builder();

    log.setObservedTimestamp(model.observedTimestamp);

    log.setTimestamp(model.timestamp);

    // toSeverity throws IllegalArgumentException unless some Severity constant carries this
    // severity number.
    log.setSeverity(toSeverity(model.severityNumber));
    log.setSeverityText(model.severityText);

    if (model.body != null) {
      log.setAnyValue(convertAnyValue(model.body));
    }

    populateLogFields(model, log, resource, scopeInfo);

    return log.build();
  }

  /**
   * Scans Severity.values in declaration order and returns the first constant whose numeric value
   * equals the model's.
   */
  private static Severity toSeverity(SeverityNumber number) {
    for (Severity severity : Severity.values()) {
      if (severity.getSeverityNumber() == number.getValue()) {
        return severity;
      }
    }

    throw new IllegalArgumentException();
  }

  private static SeverityNumber toSeverityNumber(Severity severity) {
    return SeverityNumber.fromValue(severity.getSeverityNumber());
  }

  private static String getKeyName(KeyValueModel pair) {
    return pair.key;
  }

  private static AnyValue getAnyValue(KeyValueModel pair) {
    return convertAnyValue(pair.value);
  }

  /**
   * Tests the fields in a fixed order (string, long, double, boolean, bytes, key-value list,
   * array), so the first non-null one decides the result; a model with none of them set throws.
   */
  private static AnyValue<?> convertAnyValue(AnyValueModel anyValueModel) {
    if (anyValueModel.stringValue != null) {
      return AnyValue.of(anyValueModel.stringValue);
    }
    if (anyValueModel.longValue != null) {
      return AnyValue.ofLong(anyValueModel.longValue);
    }
    if (anyValueModel.doubleValue != null) {
      return AnyValue.ofDouble(anyValueModel.doubleValue);
    }
    if (anyValueModel.boolValue != null) {
      return AnyValue.ofBoolean(anyValueModel.boolValue);
    }
    if (anyValueModel.bytesValue != null) {
      return AnyValue.ofBytes(anyValueModel.bytesValue.toByteArray());
    }
    if (anyValueModel.kvlistValue != null) {
      // Each pair's value converts recursively through getAnyValue; two pairs sharing one key make
      // Collectors.toMap throw IllegalStateException.
      Map<String, AnyValue<?>> values =
              anyValueModel.kvlistValue.values.stream()
                      .collect(Collectors.toMap(LogRecordConverter::getKeyName, LogRecordConverter::getAnyValue));

      return AnyValue.ofKvlist(values);
    }
    if (anyValueModel.arrayValue != null) {
      // Array elements convert recursively in their original order.
      List<AnyValue<?>> values =
              anyValueModel.arrayValue.values.stream()
                      .map(LogRecordConverter::convertAnyValue)
                      .collect(Collectors.toList());
      return AnyValue.ofArray(values);
    }

    throw new IllegalArgumentException("Unrecognized AnyValue type");
  }
}
