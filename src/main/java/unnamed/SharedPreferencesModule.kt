/*
 * Supplies named SharedPreferences files, stores built on them, and a DataStore for gradebook
 * data. Most get* methods open a private preferences file by a fixed name, and the matching
 * create* methods wrap a given SharedPreferences in SharedPreferencesStore, so each store sees
 * whatever file the caller passes. Session data goes through EncryptedSharedPreferences keyed by a
 * MasterKey from createMasterKey, which must therefore be created first. If the encrypted file
 * cannot be opened, the error is reported and a separate plain file is used instead.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.google.gson.Gson
import com.belrelor.android.app.data.persistence.legacy.SharedPreferencesStorage
import com.belrelor.android.app.util.metrics.Subject
import java.io.File

class SharedPreferencesModule {

    companion object {
        private val TAG = SharedPreferencesModule::class.java.simpleName
    }

    // Falls back to plain, unencrypted preferences when the encrypted store can't be created
    private fun createEncryptedPreferences(
        context: Context,
        metricReporter: MetricReporter,
        masterKey: MasterKey,
        filename: String,
        fallbackFilename: String
    ): SharedPreferences {
        // Keys use AES256_SIV, which is deterministic, so the same preference name always maps to
        // the same stored key. Values use AES256_GCM.
        return try {
            EncryptedSharedPreferences.create(
                context,
                filename,
                masterKey,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )
        } catch (e: Exception) {
            // The failure is reported before falling back, so the switch to unencrypted storage
            // shows up in metrics.
            metricReporter.reportError("error creating encrypted shared preferences: $filename", Subject.App, null, e)

            // The fallback uses a different file name, so plain data never mixes with the
            // encrypted file's contents.
            context.getSharedPreferences(fallbackFilename, Context.MODE_PRIVATE)
        }
    }

    /**
     * The file names are the on-disk identity of stored data, so renaming any of them leaves
     * existing values behind in the old file.
     */
    fun getRecentCoursesPreferences(context: Context): SharedPreferences = context.getSharedPreferences("recent_courses_preferences", Context.MODE_PRIVATE)

    fun getPagesScrollPointsPreferences(context: Context): SharedPreferences = context.getSharedPreferences("pages_scroll_points_preferences", Context.MODE_PRIVATE)

    fun createPagesScrollPointsStore(preferences: SharedPreferences): PreferenceStore = SharedPreferencesStore(preferences)

    fun createRecentCoursesStore(preferences: SharedPreferences): PreferenceStore = SharedPreferencesStore(preferences)

    fun createSurveyStore(preferences: SharedPreferences): PreferenceStore = SharedPreferencesStore(preferences)

    fun getCourseSubscriptionStatusPreferences(context: Context): SharedPreferences = context.getSharedPreferences("course_subscription_status_preferences", Context.MODE_PRIVATE)

    fun createCourseSubscriptionStore(preferences: SharedPreferences): PreferenceStore = SharedPreferencesStore(preferences)

    fun getSurveyPreferences(context: Context): SharedPreferences = context.getSharedPreferences("survey_preferences", Context.MODE_PRIVATE)

    fun createUserPaywallBypassStore(prefs: SharedPreferences): PreferenceStore = SharedPreferencesStore(prefs)

    fun getUserPaywallBypassPreferences(context: Context): SharedPreferences = context.getSharedPreferences("user_paywall_bypass", Context.MODE_PRIVATE)

    fun getEncryptedCredentialsPreferences(
        context: Context,
        metricReporter: MetricReporter,
        masterKey: MasterKey
    ): SharedPreferences {
        // Credentials and session data use separate file pairs, so a failure in one does not
        // change where the other is stored.
        val filename = "encrypted_user_session_credentials"
        val fallbackFilename = "session_credentials_preferences"
        return createEncryptedPreferences(context, metricReporter, masterKey, filename, fallbackFilename)
    }

    fun getEncryptedSessionPreferences(
        context: Context,
        metricReporter: MetricReporter,
        masterKey: MasterKey
    ): SharedPreferences {
        val filename = "encrypted_user_session"
        val fallbackFilename = "session_preferences"
        return createEncryptedPreferences(context, metricReporter, masterKey, filename, fallbackFilename)
    }

    fun createWhatsNewStore(preferences: SharedPreferences): PreferenceStore = SharedPreferencesStore(preferences)

    fun getWhatsNewPreferences(context: Context): SharedPreferences = context.getSharedPreferences("whats_new_preferences", Context.MODE_PRIVATE)

    fun createContentServiceStore(preferences: SharedPreferences): PreferenceStore = SharedPreferencesStore(preferences)

    fun getContentServicePreferences(context: Context): SharedPreferences = context.getSharedPreferences("content_service_status_preferences", Context.MODE_PRIVATE)

    fun createCoursePropertiesStore(preferences: SharedPreferences): PreferenceStore = SharedPreferencesStore(preferences)

    fun getCoursePreferences(context: Context): SharedPreferences = context.getSharedPreferences("course_session_preferences", Context.MODE_PRIVATE)

    fun createCourseSessionStore(preferences: SharedPreferences): PreferenceStore = SharedPreferencesStore(preferences)

    fun getCoursePropertiesPreferences(context: Context): SharedPreferences = context.getSharedPreferences("course_properties_preferences", Context.MODE_PRIVATE)

    fun createEventTimeStore(preferences: SharedPreferences): PreferenceStore = SharedPreferencesStore(preferences)

    fun getDeviceLocalPreferences(context: Context): SharedPreferences = context.getSharedPreferences("device_local_preferences", Context.MODE_PRIVATE)

    /**
     * Unlike the preference files, a key failure has no fallback: it is reported and then rethrown
     * unchecked, so callers never reach the encrypted stores.
     */
    fun createMasterKey(context: Context, metricReporter: MetricReporter): MasterKey =
        try {
            MasterKey.Builder(context)
                .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                .build()
        } catch (e: Exception) {
            metricReporter.reportError("error creating encrypted shared preferences master key", Subject.App, null, e)
            throw RuntimeException(e)
        }

    fun createLifetimeStore(preferences: SharedPreferences): PreferenceStore = SharedPreferencesStore(preferences)

    fun getEventTimePreferences(context: Context): SharedPreferences = context.getSharedPreferences("event_time_preferences", Context.MODE_PRIVATE)

    /**
     * The file is supplied through a lambda, so the gradebook file path is resolved inside
     * CacheFactory rather than here.
     */
    fun getGradebookCache(context: Context): DataStore<Preferences> = CacheFactory.create { getGradebookFile(context) }

    private fun getGradebookFile(context: Context): File = PreferencesFiles.preferencesFile(context, "gradebook_preferences")

    /**
     * The nullable context is passed straight to PreferenceManager without a check.
     */
    fun getDefaultPreferences(context: Context?): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    fun createNativePageBrightnessStore(preferences: SharedPreferences): PreferenceStore = SharedPreferencesStore(preferences)

    fun getLifetimePreferences(context: Context): SharedPreferences = context.getSharedPreferences("lifetime_preferences", Context.MODE_PRIVATE)

    fun getNativePageBrightnessPreferences(context: Context): SharedPreferences = context.getSharedPreferences("native_page_brightness_preferences", Context.MODE_PRIVATE)

    fun createNotificationPermissionStore(preferences: SharedPreferences): PreferenceStore = SharedPreferencesStore(preferences)

    fun createPracticesStore(preferences: SharedPreferences): PreferenceStore = SharedPreferencesStore(preferences)

    fun getNotificationPermissionPreferences(context: Context): SharedPreferences = context.getSharedPreferences("notification_permission_preferences", Context.MODE_PRIVATE)

    /**
     * Unlike the other stores, this one also takes Gson, which it uses to store structured values.
     */
    fun createSharedPreferencesStorage(preferences: SharedPreferences, gson: Gson): KeyValueStore =
        SharedPreferencesStorage(preferences, gson)

    fun createDeviceLocalStore(preferences: SharedPreferences): PreferenceStore = SharedPreferencesStore(preferences)

    fun getPracticesPreferences(context: Context): SharedPreferences = context.getSharedPreferences("practices_preferences", Context.MODE_PRIVATE)

    fun createSessionStore(preferences: SharedPreferences): PreferenceStore = SharedPreferencesStore(preferences)
}
