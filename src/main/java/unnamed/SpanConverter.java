/*
 * Converts spans in both directions between in-memory records (SpanRecord, EventRecord,
 * LinkRecord, StatusRecord) and generated protobuf Span messages. toProtoSpan fills a Span builder
 * with times, events, links, ids, name, kind and status, then calls populateSpan for attributes,
 * counts and trace state. fromProtoSpan fills a StoredSpan builder, then calls populateContext for
 * attributes, resource, scope, span contexts and totals. Ids pass through ModelSerializer,
 * attributes through AttributeConverter and trace state through TraceStateCodec. Counts are
 * written as a total minus a list size and read back by adding a stored number to a decoded list
 * size.
 */
package unnamed;

import io.opentelemetry.api.trace.SpanKind;
import io.opentelemetry.api.trace.StatusCode;
import io.opentelemetry.diskbuffering.proto.trace.v1.Span;
import io.opentelemetry.diskbuffering.proto.trace.v1.Status;

import java.util.ArrayList;
import java.util.List;

/*
 * Class for performing conversions between OpenTelemetry internal model and OTLP generated classes.
 */
public final class SpanConverter {

  /**
   * Appends the event's converted attributes to the builder's existing list instead of replacing
   * it.
   */
  private static void copyAttributes(EventRecord event, Span.b.a builder) {
    builder.c.addAll(toAttributeList(event.getAttributes()));
  }

  private static void populateContext(Span span, StoredSpan.Builder builder, Resource3 resource,
      ScopeInfo context) {
    // The attributes are decoded once and used twice: for the span's attributes and for the total
    // attribute count.
    AttributeMap attributes = fromAttributeList(span.w);
    builder.setAttributes(attributes);
    builder.setResource(resource);
    builder.setScope(context);
    // The trace id is turned into a string once and shared by the span's own context and its
    // parent context.
    String traceId = ModelSerializer.getInstance().serialize(span.a);
    builder.setSpanContext(SpanIdentity.create(traceId, ModelSerializer.getInstance().serialize(span.b_4),
        toTraceFlags(span.e), parseTraceState(span.c_3)));
    // The parent context always gets sampled trace options and default trace state. Only its span
    // id comes from the message.
    builder.setParentSpanContext(SpanIdentity.create(traceId, ModelSerializer.getInstance().serialize(span.d),
        TraceOptions.getSampled(),
        Metadata.getDefault()));
    // Each total adds a stored number to a decoded list size. For example, a stored 2 plus 3
    // decoded attributes gives a total of 5.
    builder.setTotalAttributeCount(span.x + attributes.size());
    builder.setTotalRecordedEvents(addCounts(span.z, span.y.size()));
    builder.setTotalRecordedLinks(addCounts(span.F, span.E.size()));
  }

  private static void populateSpan(SpanRecord source, Span.a builder) {
    builder.j.addAll(toAttributeList(source.getAttributes()));
    // Writes each count as the total minus what is kept. For example, 5 total attributes with 3
    // kept gives 2. Events and links use sizeOrZero, so a null list counts as zero: 7 events with
    // a null list gives 7.
    builder.b(source.getTotalAttributeCount() - source.getAttributes().size());
    builder.c(source.getTotalRecordedEvents() - sizeOrZero(source.getEvents()));
    builder.d(source.getTotalRecordedLinks() - sizeOrZero(source.getLinks()));
    builder.n(formatTraceState(source.getSpanContext().getTraceState()));
  }

  private static List<EncodableItem> toAttributeList(
      AttributeMap attributes) {
    return AttributeConverter.getInstance().fromAttributes(attributes);
  }

  /**
   * Plain int addition, so a sum past Integer.MAX_VALUE wraps to a negative number.
   */
  private static int addCounts(int first, int second) {
    return first + second;
  }

  private static Metadata parseTraceState(String traceState) {
    // Null or empty input gives the default metadata without calling the codec.
    return traceState == null || traceState.isEmpty()
        ? Metadata.getDefault()
        : TraceStateCodec.decode(traceState);
  }

  private static String formatTraceState(Metadata traceState) {
    // Empty metadata becomes an empty string, and the codec is never called for it.
    return !traceState.isEmpty() ? TraceStateCodec.encode(traceState) : "";
  }

  private static Span.b toProtoEvent(EventRecord event) {
    Span.b.a builder = new Span.b.a();
    builder.d(event.getEpochNanos());
    builder.c(event.getName());
    builder.b(event.getDroppedAttributesCount());
    copyAttributes(event, builder);
    return builder.build();
  }

  private static EventRecord fromProtoEvent(Span.b protoEvent) {
    AttributeMap attributes = fromAttributeList(protoEvent.c);
    // The last argument is the stored number plus the decoded attribute count, the same sum used
    // for span totals.
    return EventRecord.create(
        protoEvent.a,
        protoEvent.b,
        attributes,
        protoEvent.d + attributes.size());
  }

  private static List<EventRecord> fromProtoEvents(List<Span.b> list) {
    List<EventRecord> events = new ArrayList<>(list.size());
    for (Span.b protoEvent : list) {
      events.add(fromProtoEvent(protoEvent));
    }
    return events;
  }

  public static TraceOptions toTraceFlags(int flags) {
    // Only the low eight bits survive. For example, 0x101 becomes 0x01.
    return TraceOptions.fromByte((byte) (flags & 0xff));
  }

  private static final SpanConverter INSTANCE = new SpanConverter();

  public static SpanConverter getInstance() {

    return INSTANCE;
  }

  /**
   * Instance methods use this cached serializer, while the static helpers fetch
   * ModelSerializer.getInstance on each call.
   */
  private final ModelSerializer serializer = ModelSerializer.getInstance();

  private static int sizeOrZero(List<?> list) {
    return list == null ? 0 : list.size();
  }

  private static StatusCode toStatusCode(Status.StatusCode statusCode) {
    // Each enum mapping switch throws IllegalArgumentException for any constant it does not list,
    // rather than picking a default.
    return switch (statusCode) {
      case STATUS_CODE_UNSET -> StatusCode.UNSET;
      case STATUS_CODE_OK -> StatusCode.OK;
      case STATUS_CODE_ERROR -> StatusCode.ERROR;
      default -> throw new IllegalArgumentException("Unexpected enum constant: " + statusCode);
    };
  }

  private static Span.c toProtoLink(LinkRecord link) {
    Span.c.a builder = new Span.c.a();
    SpanIdentity context = link.getSpanContext();
    // deserialize turns the record's string ids back into the message's id form, the reverse of
    // the serialize calls used when reading.
    builder.e(ModelSerializer.getInstance().deserialize(context.getTraceId()));
    builder.d(ModelSerializer.getInstance().deserialize(context.getSpanId()));
    builder.f = Numbers.valueOf(context.getTraceFlags().asByte());
    builder.d.addAll(toAttributeList(link.getAttributes()));
    builder.b(link.getTotalAttributeCount() - link.getAttributes().size());
    builder.f(formatTraceState(context.getTraceState()));
    return builder.build();
  }

  private static LinkRecord fromProtoLink(Span.c protoLink) {
    AttributeMap attributes = fromAttributeList(protoLink.d);
    // Despite its name, droppedCount holds the stored count plus the number of decoded attributes.
    int droppedCount = protoLink.e + attributes.size();
    return LinkRecord.create(
        SpanIdentity.create(
            ModelSerializer.getInstance().serialize(protoLink.a),
            ModelSerializer.getInstance().serialize(protoLink.b),
            toTraceFlags(protoLink.f),
            parseTraceState(protoLink.c)),
        attributes,
        droppedCount);
  }

  private static List<LinkRecord> fromProtoLinks(List<Span.c> list) {
    List<LinkRecord> links = new ArrayList<>(list.size());
    for (Span.c protoLink : list) {
      links.add(fromProtoLink(protoLink));
    }
    return links;
  }

  private static Span.SpanKind toProtoSpanKind(SpanKind kind) {
    return switch (kind) {
      case INTERNAL -> Span.SpanKind.SPAN_KIND_INTERNAL;
      case SERVER -> Span.SpanKind.SPAN_KIND_SERVER;
      case CLIENT -> Span.SpanKind.SPAN_KIND_CLIENT;
      case PRODUCER -> Span.SpanKind.SPAN_KIND_PRODUCER;
      case CONSUMER -> Span.SpanKind.SPAN_KIND_CONSUMER;
      default -> throw new IllegalArgumentException("Unexpected enum constant: " + kind);
    };
  }

  private static SpanKind fromProtoSpanKind(Span.SpanKind kind) {
    return switch (kind) {
      case SPAN_KIND_INTERNAL -> SpanKind.INTERNAL;
      case SPAN_KIND_SERVER -> SpanKind.SERVER;
      case SPAN_KIND_CLIENT -> SpanKind.CLIENT;
      case SPAN_KIND_PRODUCER -> SpanKind.PRODUCER;
      case SPAN_KIND_CONSUMER -> SpanKind.CONSUMER;
      default -> throw new IllegalArgumentException("Unexpected enum constant: " + kind);
    };
  }

  private static Status.StatusCode toProtoStatusCode(StatusCode statusCode) {
    return switch (statusCode) {
      case UNSET -> Status.StatusCode.STATUS_CODE_UNSET;
      case OK -> Status.StatusCode.STATUS_CODE_OK;
      case ERROR -> Status.StatusCode.STATUS_CODE_ERROR;
      default -> throw new IllegalArgumentException("Unexpected enum constant: " + statusCode);
    };
  }

  private static StatusRecord fromProtoStatus(Status status) {
    return StatusRecord.create(
        toStatusCode(status.b), status.a);
  }

  private static AttributeMap fromAttributeList(List<EncodableItem> list) {
    return AttributeConverter.getInstance().toAttributes(list);
  }

  private static Status toProtoStatus(StatusRecord statusRecord) {
    Status.a builder = new Status.a();
    builder.c(statusRecord.getDescription());
    builder.b(toProtoStatusCode(statusRecord.getStatusCode()));
    return builder.build();
  }

  public Span toProtoSpan(SpanRecord source) {
    Span.a builder = new Span.a();
    builder.k(source.getStartEpochNanos());
    builder.e(source.getEndEpochNanos());
    // A null events or links list is skipped, so the message keeps empty lists instead of failing.
    if (source.getEvents() != null) {
      for (EventRecord event : source.getEvents()) {
        builder.l.add(toProtoEvent(event));
      }
    }
    if (source.getLinks() != null) {
      for (LinkRecord link : source.getLinks()) {
        builder.n.add(toProtoLink(link));
      }
    }
    builder.m(serializer.deserialize(source.getTraceId()));
    builder.j(serializer.deserialize(source.getSpanId()));
    builder.f(source.getSpanContext().getTraceFlags().asByte());
    builder.i(serializer.deserialize(source.getParentSpanId()));
    builder.h(source.getName());
    builder.g(toProtoSpanKind(source.getKind()));
    builder.l(toProtoStatus(source.getStatus()));
    // Attributes, the count differences and the trace state are added last, after all the fields
    // set above.
    populateSpan(source, builder);
    return builder.build();
  }

  public SpanRecord fromProtoSpan(
          Span span, Resource3 resource, ScopeInfo context) {
    StoredSpan.Builder builder = StoredSpan.builder();
    builder.setStartEpochNanos(span.r);
    builder.setEndEpochNanos(span.v);
    builder.setEvents(fromProtoEvents(span.y));
    builder.setLinks(fromProtoLinks(span.E));
    builder.setName(span.f);
    builder.setKind(fromProtoSpanKind(span.g));
    Status status = span.G;
    // When the message has no status, the builder's status is left unset rather than mapped.
    if (status != null) {
      builder.setStatus(fromProtoStatus(status));
    }
    populateContext(span, builder, resource, context);
    return builder.build();
  }
}
