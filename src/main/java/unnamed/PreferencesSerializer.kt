package unnamed

import androidx.datastore.preferences.b
import androidx.datastore.preferences.protobuf.x
import java.io.IOException
import java.io.InputStream

class PreferencesSerializer {
    companion object {

        @Throws(IOException::class)
        fun readPreferences(input: InputStream): b {
            try {
                return b.V(input)
            } catch (exception: x) {
                // A parse failure of type x is rethrown as CorruptPreferencesException with the
                // cause kept; other IOExceptions pass through.
                throw CorruptPreferencesException("Unable to parse preferences proto.", exception)
            }
        }
    }
}
