/*
 * Contract that reports a value's serialized size and writes the value to an LG2 writer.
 */
package unnamed;

import java.io.IOException;

public interface SizedSerializer<T> {
  int getSerializedSize(T value, EncodeContext context);
  void writeTo(LG2 writer, T value, EncodeContext context) throws IOException;
}
