package unnamed

import com.belrelor.android.app.logging.LogDispatcher
import com.google.gson.JsonObject
import com.google.gson.JsonParseException

/**
 * Stores objects on disk indexed by their identifiers and provides serialization functionality along with not only on disk storage
 * but also in memory storage.
 */
class SerializedStore<T>(
    private val store: PreferenceStore,
    private val deserializer: Converter2<JsonObject, T>,
    private val serializer: Serializer<T, JsonObject>
) {

    private val lock = Any()

    /* In-memory copy of the values read from or written to the store. */
    private val cache: MutableMap<String, T?> = mutableMapOf()

    /**
     * The caller must hold lock. A write of a non-null value is skipped when the cached copy
     * already equals it.
     */
    private fun persistValue(key: String, value: T?) {
        if (value != null && cache[key] == value) {
            return
        }

        // Null means delete, both from the store and from the cache.
        if (value == null) {
            store.remove(key)
            cache.remove(key)
        } else {
            val v = serializer.serialize(value)
            store.putString(key, v.toString())
            cache[key] = value
        }
    }

    private fun recallStoredValue(key: String): T? {
        // A cached null does not short-circuit here, so a missing or failed value is read again
        // from the store next time.
        cache[key]?.let { return it }
        val stringifiedValue = store.getString(key, null) ?: return null
        val element = parseObject(stringifiedValue) ?: return null
        // Non-object JSON returns null without caching; a JsonParseException is logged and cached
        // as null.
        val value = try {
            if (!element.isObject()) {
                return null
            }
            deserializer.deserialize(element.asObject())
        } catch (e: JsonParseException) {
            LogDispatcher.debug(TAG, "recallCurrentlyStored : Failed to deserialize persisted object", e)
            null
        }
        cache[key] = value
        return value
    }

    fun remove(key: String) {
        synchronized(lock) {
            persistValue(key, value = null)
        }
    }

    fun put(key: String, value: T?) {
        synchronized(lock) {
            persistValue(key, value)
        }
    }

    fun getValue(key: String): T? =
        synchronized(lock) {
            recallStoredValue(key)
        }

    /**
     * Reads only memory and never touches the store.
     */
    fun getCachedValue(key: String): T? =
        synchronized(lock) {
            cache[key]
        }

    companion object {
        private val TAG = SerializedStore::class.java.simpleName
    }
}
