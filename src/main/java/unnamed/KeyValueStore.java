/*
 * Declares string-keyed object storage: read with a type and a fallback, save, clear one key, and
 * test whether a key is present.
 */
package unnamed;

/** Stores objects under string keys. */
@Deprecated
public interface KeyValueStore {

  Object getObject(String key, Class type, Object defaultValue);

  void saveObject(String key, Object value);

  void clearKey(String key);

  boolean containsKey(String key);
}
