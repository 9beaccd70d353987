/*
 * Serializes a list of Vn3 messages as a repeated field. Sizing and writing pass the same field
 * spec, Constants.valuesSpec, and element spec, mg.messageSpec, so the two stay consistent.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

final class MessageListSerializer implements SizedSerializer<List<Vn3<?>>> {
  static final MessageListSerializer INSTANCE = new MessageListSerializer();

  private MessageListSerializer() {}

  @Override
  public int getSerializedSize(List<Vn3<?>> value, EncodeContext context) {
    return ZT2.u(Constants.valuesSpec, value, mg.messageSpec, context);
  }

  @Override
  public void writeTo(ProtoWriter writer, List<Vn3<?>> value, EncodeContext context)
      throws IOException {
    writer.G2(Constants.valuesSpec, value, mg.messageSpec, context);
  }
}
