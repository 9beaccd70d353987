/*
 * Reads and writes typed values in the SharedPreferences file passed in, storing each write with
 * apply. Times are kept as ISO zoned-date-time strings, and any time text that is missing or
 * unreadable gives back the caller's default. The boolean and long flows register a change
 * listener, send the key's current value first and then a new one each time that key changes or
 * the file is cleared.
 */
package unnamed

import android.content.SharedPreferences
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/** A [PreferenceStore] kept in one SharedPreferences file. */
class SharedPreferencesStore(private val preferences: SharedPreferences) : PreferenceStore {

    override fun getString(key: String, default: String?): String? = preferences.getString(key, default)

    /**
     * Android's putString treats a null value like remove, so a later getString returns the
     * default.
     */
    override fun putString(key: String, value: String?) = preferences.edit().putString(key, value).apply()

    override fun getBoolean(key: String, default: Boolean): Boolean = preferences.getBoolean(key, default)

    override fun putBoolean(key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()

    override fun getLong(key: String, default: Long): Long = preferences.getLong(key, default)

    override fun putLong(key: String, value: Long) = preferences.edit().putLong(key, value).apply()

    override fun getTime(key: String, default: ZonedDateTime): ZonedDateTime {
        // A missing key returns the default without trying to parse.
        val text = preferences.getString(key, null) ?: return default
        return try {
            // Parses the same ISO zoned form that setTime writes, so the two round-trip.
            ZonedDateTime.parse(text, DateTimeFormatter.ISO_ZONED_DATE_TIME)
        } catch (e: DateTimeParseException) {
            // Unreadable text is treated like a missing key, not raised to the caller.
            default
        }
    }

    override fun setTime(key: String, value: ZonedDateTime) =
        putString(key, DateTimeFormatter.ISO_ZONED_DATE_TIME.format(value))

    override fun remove(key: String) = preferences.edit().remove(key).apply()

    override fun clear() = preferences.edit().clear().apply()

    override fun booleanFlow(key: String, default: Boolean) = flowOf(key) { getBoolean(key, default) }

    override fun longFlow(key: String, default: Long) = flowOf(key) { getLong(key, default) }

    private fun <T> flowOf(key: String, read: () -> T): PreferenceFlow<T> = PreferenceFlow(
        callbackFlow {
            val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, changed ->
                // A null key means the file was cleared.
                if (changed == null || changed == key) trySend(read())
            }
            preferences.registerOnSharedPreferenceChangeListener(listener)
            // The first value is read only after the listener is registered, so a change made in
            // between still reaches the flow.
            send(read())
            // Cancelling the collector ends the listener registration.
            awaitClose { preferences.unregisterOnSharedPreferenceChangeListener(listener) }
        }.distinctUntilChanged()
    )
}
