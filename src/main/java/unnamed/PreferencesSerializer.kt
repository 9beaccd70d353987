package unnamed

import androidx.datastore.core.CorruptionException
import androidx.datastore.preferences.PreferencesProto.PreferenceMap
import androidx.datastore.preferences.protobuf.InvalidProtocolBufferException
import java.io.IOException
import java.io.InputStream

class PreferencesSerializer {
    companion object {

        @Throws(IOException::class)
        fun readPreferences(input: InputStream): PreferenceMap {
            try {
                return PreferenceMap.parseFrom(input)
            } catch (exception: InvalidProtocolBufferException) {
                // A parse failure is rethrown as CorruptionException with the
                // cause kept; other IOExceptions pass through.
                throw CorruptionException("Unable to parse preferences proto.", exception)
            }
        }
    }
}
