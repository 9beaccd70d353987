package unnamed

import android.content.Context
import android.content.SharedPreferences
import java.io.File

/**
 * Copies the values of the old session preference files into the new session stores,
 * then clears and deletes the old files.
 */
class SessionPrefsMigration(
    private val context: Context,
    private val newSessionPrefStore: SharedPreferences,
    private val newSessionCredPrefStore: SharedPreferences
) : Migration(SemanticVersion(8, 24, 0)) {

    override fun migrate(lastMigrationVersion: SemanticVersion) {
        val oldCredPrefs = context.getSharedPreferences("session_credentials_preferences", Context.MODE_PRIVATE)
        val oldSessionPrefs = context.getSharedPreferences("session_preferences", Context.MODE_PRIVATE)

        val credPrefs = oldCredPrefs.all
        val sessionPrefs = oldSessionPrefs.all

        val newSessionCredPrefsEditor = newSessionCredPrefStore.edit()
        for ((key, value) in credPrefs) {
            // Every value is stored as its string form, so true becomes "true" and a string set
            // becomes "[a, b]".
            newSessionCredPrefsEditor.putString(key, value.toString())
        }
        newSessionCredPrefsEditor.apply()

        val newSessionPrefsEditor = newSessionPrefStore.edit()
        for ((key, value) in sessionPrefs) {
            newSessionPrefsEditor.putString(key, value.toString())
        }
        newSessionPrefsEditor.apply()

        // Clear old preferences
        oldCredPrefs.edit().clear().apply()
        oldSessionPrefs.edit().clear().apply()

        // Delete old preference files if they exist
        val dataDir = context.filesDir.parent
        if (dataDir != null) {
            try {
                val oldCredPrefsFile = File("$dataDir/shared_prefs/session_credentials_preferences.xml")
                val oldSessionPrefsFile = File("$dataDir/shared_prefs/session_preferences.xml")

                // delete returns false for a missing file without throwing. Any exception from
                // these calls is swallowed, so the migration still completes.
                oldCredPrefsFile.delete()
                oldSessionPrefsFile.delete()
            } catch (e: Exception) {
                // Failing to delete the old files is ignored
            }
        }
    }

    companion object
}
