/*
 * Persistent hash map from composition locals to value holders, built on the immutable-map trie.
 * put returns a new map that shares structure with the old one. The builder mutates its own trie
 * until build produces an immutable map.
 */
package unnamed

import androidx.compose.runtime.CompositionLocal
import androidx.compose.ui.unit.size
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.PersistentHashMap

class CompositionLocalHashMap(node: TrieNode<CompositionLocal<Any?>, ValueHolder<Any?>>, size: Int) :
    PersistentHashMap<CompositionLocal<Any?>, ValueHolder<Any?>>(node, size), CompositionLocalValueMap {
  override fun <T> read(key: CompositionLocal<T>): T = readCompositionLocal(key)

  override fun builder(): Builder = Builder(this)

  override fun put(
      key: CompositionLocal<Any?>,
      value: ValueHolder<Any?>
  ): CompositionLocalValueMap {
    // A null result from the trie means nothing changed, so the same instance is returned.
    // Otherwise size is adjusted by the reported delta.
    val operationResult = node.put(key.hashCode(), key, value, 0) ?: return this
    return CompositionLocalHashMap(operationResult.node, size + operationResult.sizeDelta)
  }

  class Builder(map: CompositionLocalHashMap) :
      MapBuilder<CompositionLocal<Any?>, ValueHolder<Any?>>(map), CompositionLocalValueMap.Builder {
    private var map: CompositionLocalHashMap = map

    override fun build(): CompositionLocalHashMap {
      val map =
          if (node === map.node) {
            map
          } else {
            ownership = OwnershipToken()
            CompositionLocalHashMap(node, size)
          }
      this.map = map
      return map
    }
  }

  companion object {
    /**
     * Wraps the shared empty trie node with size 0; the cast only retypes it.
     */
    val EMPTY: CompositionLocalHashMap =
        CompositionLocalHashMap(TrieNode.EMPTY as TrieNode<CompositionLocal<Any?>, ValueHolder<Any?>>, 0)
  }
}
