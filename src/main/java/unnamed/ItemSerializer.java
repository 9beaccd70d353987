/*
 * Encodes a TraceEvent in two passes that must agree. computeSize adds up the encoded size of each
 * field, and writeTo emits the same fields in the same order. The fields are the event time as
 * fixed64, the name, the attributes through KeyValueSerializer, and the dropped-attribute count,
 * with field identifiers read from SpanFields.Event.
 */
package unnamed;

import java.io.IOException;

/** Serializer for {@link TraceEvent} items. */
final class ItemSerializer implements SizedSerializer<TraceEvent> {

  /**
   * Holds no state, so this one shared instance serves every caller.
   */
  static final ItemSerializer INSTANCE = new ItemSerializer();

  private ItemSerializer() {}

  /** Computes the serialized size of {@code message}. */
  @Override
  public int computeSize(TraceEvent message, EncodeContext encodeContext) {
    int size = 0;
    size += SizeUtil.sizeFixed64(((SpanFields.Event) null).timeUnixNano, message.getEpochNanos());
    size += ContextSizeUtil.sizeStringWithContext(((SpanFields.Event) null).name, message.getName(), encodeContext);
    size += ContextSizeUtil.sizeRepeatedMessageWithContext(((SpanFields.Event) null).attributes, message.getAttributes(), KeyValueSerializer.INSTANCE, encodeContext);
    // The dropped count is the total number of attributes recorded minus those kept; for example,
    // 10 recorded with 7 kept gives 3.
    int unsigned = message.getTotalAttributeCount() - message.getAttributes().size();
    size += SizeUtil.sizeUInt32(((SpanFields.Event) null).droppedAttributesCount, unsigned);
    return size;
  }

  /** Serializes a {@link TraceEvent} to the provided {@link ProtoWriter}. */
  @Override
  public void writeTo(ProtoWriter protoWriter, TraceEvent message, EncodeContext encodeContext)
      throws IOException {
    protoWriter.serializeFixed64(((SpanFields.Event) null).timeUnixNano, message.getEpochNanos());
    protoWriter.serializeStringWithContext(((SpanFields.Event) null).name, message.getName(), encodeContext);
    protoWriter.serializeRepeatedMessageWithContext(((SpanFields.Event) null).attributes, message.getAttributes(), KeyValueSerializer.INSTANCE, encodeContext);
    // Must be computed the same way as in computeSize, or the written bytes will not match the
    // computed size.
    int unsigned = message.getTotalAttributeCount() - message.getAttributes().size();
    protoWriter.serializeUInt32(((SpanFields.Event) null).droppedAttributesCount, unsigned);
  }
}
