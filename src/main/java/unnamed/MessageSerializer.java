/*
 * Encodes a Payload as three fields in a fixed order: the repeated child messages, the encoded key
 * bytes and the timestamp. getSerializedSize adds up the sizes of the same three fields that
 * writeTo emits, so the two methods must change together.
 */
package unnamed;

import java.io.IOException;

final class MessageSerializer implements SizedSerializer<Payload<? extends PayloadType>> {
  static final MessageSerializer INSTANCE = new MessageSerializer();
  /**
   * The size pass and the write pass each use their own context key.
   */
  private static final EncodeContext.Key sizeContext = EncodeContext.newKey();
  private static final EncodeContext.Key writeContext = EncodeContext.newKey();

  @Override
  public int getSerializedSize(Payload<? extends PayloadType> value, EncodeContext context) {
    int result = 0;
    result += RepeatedSizes.messageSize(FieldNumbers.ITEMS, value.getChildren(), Schemas.DEFAULT, context, sizeContext);
    // The key is encoded separately in both passes, so its size here matches the bytes written
    // later.
    result += FieldSizes.bytesSize(FieldNumbers.KEY, KeyCodec.encode(value.getKey()));
    result += FieldSizes.int64Size(FieldNumbers.TIMESTAMP, value.getTimestamp());
    return result;
  }

  @Override
  public void writeTo(ProtoWriter out, Payload<? extends PayloadType> value, EncodeContext context) throws IOException {
    out.writeRepeatedMessage(FieldNumbers.ITEMS, value.getChildren(), Schemas.DEFAULT, context, writeContext);
    out.writeBytes(FieldNumbers.KEY, KeyCodec.encode(value.getKey()));
    out.writeInt64(FieldNumbers.TIMESTAMP, value.getTimestamp());
  }
}
