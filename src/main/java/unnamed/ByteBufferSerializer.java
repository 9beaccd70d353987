/*
 * Writes a ByteBuffer as one length-delimited VALUE field in two passes. getSerializedSize copies
 * the bytes into the EncodeContext, and writeTo reads them back from there, so writeTo must follow
 * the size pass.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;

final class ByteBufferSerializer implements SizedSerializer<ByteBuffer> {

  static final ByteBufferSerializer INSTANCE = new ByteBufferSerializer();

  private ByteBufferSerializer() {
    // singleton
  }

  @Override
  public int getSerializedSize(ByteBuffer byteBuffer, EncodeContext context) {
    byte[] bytes = new byte[byteBuffer.remaining()];
    // get advances the buffer's position to its limit, so the buffer has nothing remaining
    // afterwards.
    byteBuffer.get(bytes);
    context.put(bytes);
    return FieldTags.VALUE.getTagSize() + SizeCalculator.lengthDelimitedSize(bytes);
  }

  @Override
  public void writeTo(MessageWriter writer, ByteBuffer value, EncodeContext context)
      throws IOException {
    byte[] bytes = context.take(byte[].class);
    writer.writeBytes(FieldTags.VALUE, bytes);
  }
}
