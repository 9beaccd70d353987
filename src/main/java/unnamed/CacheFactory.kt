package unnamed

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import java.io.File

/** Builds the preferences data store backed by the file that [produceFile] gives, through DataStore's factory. */
object CacheFactory {
    fun create(produceFile: () -> File): DataStore<Preferences> = PreferenceDataStoreFactory.create(produceFile = produceFile)
}
