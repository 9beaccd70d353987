/*
 * A read-only map entry that compares equal to any Map.Entry with an equal key and value, and
 * hashes as the key's hash xor the value's hash.
 */
package unnamed

open class ImmutableEntry<K, V>(override val key: K, override val value: V) : Map.Entry<K, V> {
  override fun equals(other: Any?): Boolean {
    if (other !is Map.Entry<*, *>) return false

    return other.key == key && other.value == value
  }

  override fun hashCode(): Int {
    // A null key or value hashes as 0 through Kotlin's nullable hashCode.
    return key.hashCode() xor value.hashCode()
  }

  override fun toString(): String {
    return "$key=$value"
  }
}
