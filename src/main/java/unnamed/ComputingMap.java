/*
 * Implements ComputingCache by forwarding computeIfAbsent and get to a private CacheMap.Impl that
 * each instance creates for itself, adding no logic of its own.
 */
package unnamed;

import java.util.function.Function;

final class ComputingMap<K, V> implements ComputingCache<K, V> {

  private final CacheMap<K, V> delegate = new CacheMap.Impl<>();

  @Override
  public V computeIfAbsent(K key, Function<? super K, ? extends V> mappingFunction) {
    return delegate.computeIfAbsent(key, mappingFunction);
  }

  @Override
  public V get(K key) {
    return delegate.get(key);
  }
}
