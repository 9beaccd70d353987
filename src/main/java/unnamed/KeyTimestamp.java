/*
 * Immutable pair of a string key and a millisecond timestamp.
 */
package unnamed;

public final class KeyTimestamp {
  final String key;
  final long timestampMillis;

  KeyTimestamp(String key, long timestampMillis) {
    this.key = key;
    this.timestampMillis = timestampMillis;
  }
}
