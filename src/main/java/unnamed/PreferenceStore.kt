package unnamed

import java.time.ZonedDateTime
import kotlinx.coroutines.flow.Flow

/** A store of single values under string keys, as the app's preference holders read and write it. */
interface PreferenceStore {
    fun getString(key: String, default: String?): String?
    fun putString(key: String, value: String?)
    fun getBoolean(key: String, default: Boolean): Boolean
    fun putBoolean(key: String, value: Boolean)
    fun getLong(key: String, default: Long): Long
    fun putLong(key: String, value: Long)

    /** A point in time, kept as ISO text; [default] when none is stored or it can't be read. */
    fun getTime(key: String, default: ZonedDateTime): ZonedDateTime
    fun setTime(key: String, value: ZonedDateTime)
    fun remove(key: String)
    fun clear()

    /** The value under [key] now and after each change to it. */
    fun booleanFlow(key: String, default: Boolean): PreferenceFlow<Boolean>
    fun longFlow(key: String, default: Long): PreferenceFlow<Long>
}

/** A preference's value now and after each change to it. */
class PreferenceFlow<T>(flow: Flow<T>) : Flow<T> by flow
