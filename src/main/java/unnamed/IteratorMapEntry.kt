/*
 * Map entry from an iteration whose setValue updates the cached value, writes it back through the
 * parent's put and returns the old value.
 */
package unnamed

private class IteratorMapEntry<K, V> internal constructor(
  private val parent: MapIterator<K, V>,
  key: K,
  value: V
) : ImmutableEntry<K, V>(key, value), MutableMap.MutableEntry<K, V> {
  private var currentValue: V

  fun updateValue(newValue: V) {
    currentValue = newValue
  }

  override val value: V
    get() = currentValue

  override fun setValue(newValue: V): V {
    val old: V = value
    updateValue(newValue)
    parent.put(key, newValue)
    return old
  }

  init {
    currentValue = value
  }
}
