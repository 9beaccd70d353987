/*
 * Writes a Long as a varint under the LONG_FIELD tag; the size is the tag size plus the varint
 * size, matching what writeTo emits. Shared through INSTANCE.
 */
package unnamed;

import java.io.IOException;

final class LongSerializer implements SizedSerializer<Long> {
  static final LongSerializer INSTANCE = new LongSerializer();

    private LongSerializer() {}

  @Override
  public int getSerializedSize(Long value, EncodeContext context) {
    int result = 0;
    result += FieldTags.LONG_FIELD.tagSize();
    result += Varints.varintSize(value);
    return result;
  }

  @Override
  public void writeTo(ProtoWriter out, Long value, EncodeContext context) throws IOException {
    out.writeVarint(FieldTags.LONG_FIELD, value);
  }
}
