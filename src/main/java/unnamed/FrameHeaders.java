/*
 * Builds the five-byte header placed before a framed payload: a flag byte of 0 or 1, then the size
 * as a four-byte big-endian int, which is ByteBuffer's default order.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class FrameHeaders {
  public static final ByteChunk EMPTY_FRAME = ByteChunk.of(new byte[0]);

  public static final ByteChunk uncompressedFrame(int sz) {
    // Example: sz 300 gives the bytes 0, 0, 0, 1, 44.
    return ByteChunk.of(
        ByteBuffer.allocate(5)
            .put((byte) 0 /* UNCOMPRESSED */)
            .putInt(sz)
            .array());
  }

  public static final ByteChunk compressedFrame(int sz) {
    return ByteChunk.of(
        ByteBuffer.allocate(5)
            .put((byte) 1 /* COMPRESSED */)
            .putInt(sz)
            .array());
  }
}
