package unnamed

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.belrelor.android.app.logging.LogDispatcher

open class CrashlyticsLogger(
    private val crashlytics: FirebaseCrashlytics,
    private val crashlyticsHelper: CrashlyticsHelper,
) : UserPropertiesObserver {

    /**
     * Holds the last user properties so that unchanged properties are not set again.
     */
    private var userProperties: Map<String, String> = mutableMapOf()

    override fun updateUserProperties(baseMetrics: SessionMetrics?) {
        // Null metrics give an empty user id and an empty property map.
        val userId = baseMetrics?.user?.userId.orEmpty()
        val properties = (baseMetrics?.toMap() ?: mutableMapOf<String, Any?>())
        crashlytics.setUserId(userId)
        val userPropertiesUpdate = LinkedHashMap<String, String>()
        PropertyFlattener.flatten("", properties, userPropertiesUpdate)
        // Equal flattened maps skip rebuilding and resending the custom keys.
        if (userProperties != userPropertiesUpdate) {
            // Build the custom keys from the previous and the updated user properties.
            val customKeys = crashlyticsHelper.buildCustomKeys(userProperties, userPropertiesUpdate)
            crashlytics.setCustomKeys(customKeys)
            LogDispatcher.debug(TAG, "user props updated: $properties")
            // Kept so the next call compares against what was last sent.
            userProperties = userPropertiesUpdate
        }
    }

    open fun logEvent(
        eventName: String,
        props: Map<String, Any?>,
        throwable: Throwable?,
    ) {
        val params = LinkedHashMap<String, String>()
        PropertyFlattener.flatten("", props, params)
        // Attach the properties as custom keys while the event is logged, then clear them.
        for ((key, value) in params) {
            crashlytics.setCustomKey(key, value)
        }
        crashlytics.log(eventName)
        // The event name becomes the wrapper's message, with the original throwable as its cause.
        throwable?.let { crashlytics.recordException(Exception(eventName, it)) }
        for ((key, _) in params) {
            // Keys are reset to empty strings rather than removed.
            crashlytics.setCustomKey(key, "")
        }
    }

    companion object {
        private val TAG = CrashlyticsLogger::class.java.simpleName
    }

}

/** The metric reporter's name for the Crashlytics logger. */
typealias CrashlyticsMetricLogger = CrashlyticsLogger
