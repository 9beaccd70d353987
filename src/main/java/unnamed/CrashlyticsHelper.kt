package unnamed

import com.google.firebase.crashlytics.CustomKeysAndValues

/**
 * Builds the Crashlytics custom keys for a change of user properties: every updated property,
 * and an empty value for each earlier property that is gone, so that no stale key stays set.
 */
open class CrashlyticsHelper {

    open fun buildCustomKeys(previous: Map<String, String>, updated: Map<String, String>): CustomKeysAndValues {
        val builder = CustomKeysAndValues.Builder()
        previous.keys.filterNot(updated::containsKey).forEach { builder.putString(it, "") }
        updated.forEach { (key, value) -> builder.putString(key, value) }
        return builder.build()
    }
}
