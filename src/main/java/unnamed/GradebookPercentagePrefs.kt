/*
 * Stores one gradebook display flag, whether grades show as percentages, in a Preferences
 * DataStore and exposes it as a Flow. Reads default to false, and writes go through an edit.
 */
package unnamed

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

class GradebookPercentagePrefs(
    private val dataStore: DataStore<Preferences>,
    private val metricManager: MetricManager,
) {
    companion object {
        val SHOW_AS_PERCENTAGE_KEY = booleanPreferencesKey("show_as_percentage")
    }

    fun observeShowAsPercentage(): Flow<Boolean> {
        // A read failure is reported to metrics and replaced by empty preferences, so collectors
        // get false instead of the exception.
        return dataStore.data.catch { throwable ->
            metricManager.reporter.reportError("Failed to retrieve gradebook percentage preference", throwable = throwable)
            emit(emptyPreferences())
        }.map { preferences ->
            preferences[SHOW_AS_PERCENTAGE_KEY] ?: false
        }
    }

    /**
     * Suspends until DataStore has applied the edit, after which observers of the flow receive the
     * new value.
     */
    suspend fun setShowAsPercentage(showAsPercentage: Boolean) {
        dataStore.edit { prefs ->
            prefs[SHOW_AS_PERCENTAGE_KEY] = showAsPercentage
        }
    }
}
