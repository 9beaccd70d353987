package unnamed

import android.content.Context
import androidx.datastore.dataStoreFile

import java.io.File

// Resolves the file that backs a preferences data store with the given name.
object PreferencesFiles {
    /**
     * Example: name "settings" resolves through dataStoreFile to "settings.preferences_pb".
     */
    @JvmStatic
    fun Context.preferencesFile(name: String): File =
        dataStoreFile("$name.preferences_pb")

    /** The form the preferences module calls, with the context as the first argument. */
    @JvmStatic
    @JvmName("preferencesFileOf")
    fun preferencesFile(context: Context, name: String): File = context.preferencesFile(name)
}
