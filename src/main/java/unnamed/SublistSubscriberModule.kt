/*
 * Holds the shared pieces for a subscriber feature: two fixed notification type names, a nullable
 * tags state, a refresh event stream and a coroutine scope. It also creates a private
 * SharedPreferences file and a key-value store over it.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

class SublistSubscriberModule {

    val notificationTypes = setOf(
        "assignment_due_notification",
        "class_threads_notification",
    )

    /**
     * Null until a tags value is set.
     */
    val tagsState = MutableStateFlow<String?>(null)

    /**
     * One extra buffer slot lets an emission wait while a collector is busy instead of making
     * tryEmit fail.
     */
    val refreshEvents = MutableSharedFlow<Any>(extraBufferCapacity = 1)

    val scope: CoroutineScope = CoroutineScope(AppDispatchers.scopeContext)

    fun asFeature(feature: SubscriberFeature): AppFeature = feature

    /**
     * MODE_PRIVATE keeps this preferences file readable only by the app itself.
     */
    fun getPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences("airship_sublist_subscriber", Context.MODE_PRIVATE)

    fun createSublistStore(prefs: SharedPreferences): KeyValueStore =
        SharedPreferencesStore(prefs)
}
