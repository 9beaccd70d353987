/*
 * Turns a long into a 16-character base-16 ID and checks such IDs, treating the all-zero ID as
 * invalid.
 */
package unnamed;

import io.opentelemetry.api.internal.OtelEncodingUtils;

public final class HexIdUtils {
  public static String toHex(long value) {
    // Zero is returned as invalidId() without being encoded.
    if (value == 0) {
      return invalidId();
    }
    int HEX_HASH_LENGTH = 16;
    // The pooled buffer is copied into a new String, so only its first 16 chars are used.
    char[] buffer = CharBufferPool.getBuffer(HEX_HASH_LENGTH);
    OtelEncodingUtils.longToBase16String(value, buffer, 0);
    return new String(buffer, 0, HEX_HASH_LENGTH);
  }

  public static String invalidId() {
    return "0000000000000000";
  }

  public static int getLength() {
    return 16;
  }

  public static boolean isValid(CharSequence id) {
    return id != null
        && id.length() == getLength()
        && !invalidId().contentEquals(id)
        && OtelEncodingUtils.isValidBase16String(id);
  }
}
