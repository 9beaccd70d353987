package com.belrelor.android.app.data.persistence.legacy;

import java.util.HashMap;

import unnamed.KeyValueStore;

/**
 * The StorageManager wraps a {@link KeyValueStore} with caching.
 * <p>
 * It provides convenience methods for common types of objects (Strings & Booleans).
 *
 * @see SharedPreferencesStorage
 * @see KeyValueStore
 */
@Deprecated
public class StorageManager {

    /**
     * Cache in front of persistentStorage. A null entry counts as a miss, so the cache never
     * short-circuits a lookup to null.
     */
    private final HashMap<String, Object> objectStorageCache = new HashMap<>();

    private final KeyValueStore persistentStorage;

    /**
     * Constructor which sets the internal storage the given key value store.
     */
    public StorageManager(KeyValueStore storage) {
        persistentStorage = storage;
    }

    //<editor-fold desc="General Data Setting/Getting">

    /**
     * Removes a value from the cache & storage.
     *
     * @param key the key to be removed
     */
    public void clearKey(final String key) {
        // The key is removed from both the cache and storage, so a later read cannot return a
        // stale cached value.
        this.objectStorageCache.remove(key);
        persistentStorage.clearKey(key);
    }

    /**
     * Retrieves a boolean from the cache to be obtained from storage.
     *
     * @param key          the key which the Object is going to be accessed from
     * @param defaultValue the value to be returned if no value is found
     * @return returns the requested boolean
     */
    public boolean getBoolean(final String key, final boolean defaultValue) {
        // The result is unboxed, so the stored value must be a Boolean.
        return (boolean) getObject(key, Boolean.class, defaultValue);
    }

    /**
     * Retrieves an Object stored in the cache to be obtained storage.
     *
     * @param key          the key which the Object is going to be accessed from
     * @param type         the type of Object that will be returned
     * @param defaultValue the value to be returned if no value is found
     * @return returns the requested object
     */
    public Object getObject(final String key, final Class type,
                            final Object defaultValue) {
        // Try cache first
        Object value = this.objectStorageCache.get(key);
        // On a cache hit the type argument is ignored. The same instance that was saved or loaded
        // is returned.
        if (value != null) {
            return value;
        }

        // The default is returned without being cached when the key is absent or empty in storage.
        // A later save is therefore picked up directly.
        if (persistentStorage.containsKey(key)) {
            value = persistentStorage.getObject(key, type, defaultValue);
            // The result read from storage is cached, even when it is the defaultValue returned
            // for unreadable content.
            this.objectStorageCache.put(key, value);
            return value;
        } else {
            return defaultValue;
        }
    }

    /**
     * Retrieves a String stored in the cache to be obtained from storage.
     *
     * @param key          the key which the Object is going to be accessed from
     * @param defaultValue the value to be returned if no value is obtained
     * @return returns a String
     */
    public String getString(final String key, final String defaultValue) {
        return (String) this.getObject(key, String.class, defaultValue);
    }

    /**
     * Saves a Boolean in the cache and in storage.
     *
     * @param key   the key to be saved
     * @param value the boolean which is to be saved
     */
    public void saveBoolean(final String key, final boolean value) {
        this.saveObject(key, value);
    }

    /**
     * Saves an Object in the cache and in storage
     *
     * @param key    the key to be saved
     * @param object the object which is to be saved
     */
    public void saveObject(final String key, final Object object) {
        // The cache is updated first, so reads on this manager see the new value at once,
        // regardless of when storage finishes writing.
        this.objectStorageCache.put(key, object);
        persistentStorage.saveObject(key, object);
    }

    /**
     * Saves a String object in the cache and in storage
     *
     * @param key   the key what is to be saved into
     * @param value the String which is to be saved
     */
    public void saveString(String key, String value) {
        this.saveObject(key, value);
    }

    //</editor-fold>
}
