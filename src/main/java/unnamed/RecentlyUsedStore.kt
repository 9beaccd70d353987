package unnamed

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import java.lang.reflect.Type

/**
 * A [CoursesStore] kept on the device: the list is written as JSON of [type] under [prefKey] in
 * [preferenceStore] at each change and read back when the store is made (so the lobby lists what it
 * last loaded when the app starts with no network); only the items [coursePredicate] takes are kept.
 * A saved list that can't be read is reported and starts the store empty (null).
 */
class RecentlyUsedStore<T>(
    private val type: Type,
    private val preferenceStore: PreferenceStore,
    private val prefKey: String,
    private val gson: Gson,
    courseKey: (T) -> Any,
    private val coursePredicate: (T) -> Boolean,
    private val crashlytics: FirebaseCrashlytics,
) : CoursesStore<T>(courseKey) {

    init {
        super.update(read())
    }

    override fun update(list: List<T>?) {
        val kept = list?.filter(coursePredicate)
        super.update(kept)
        if (kept == null) preferenceStore.remove(prefKey) else preferenceStore.putString(prefKey, gson.toJson(kept, type))
    }

    private fun read(): List<T>? = try {
        preferenceStore.getString(prefKey, null)?.let { gson.fromJson<List<T>>(it, type) }?.filter(coursePredicate)
    } catch (e: Exception) {
        crashlytics.recordException(e)
        null
    }
}
