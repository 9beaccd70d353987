package unnamed

import android.content.Context

import java.io.File

// Resolves the file that backs a preferences data store with the given name.
object PreferencesFiles {
    /**
     * Example: name "settings" resolves through resolveDataFile to "settings.preferences_pb".
     */
    @JvmStatic
    fun Context.preferencesFile(name: String): File =
        resolveDataFile("$name.preferences_pb")
}
