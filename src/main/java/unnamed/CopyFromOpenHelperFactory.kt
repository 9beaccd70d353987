/*
 * Builds database open helpers that first copy in a prepackaged database. Each create call gets
 * the delegate factory's helper for the same configuration and wraps it in Room's
 * SQLiteCopyOpenHelper, together with the stored asset path, file or stream source.
 */
package unnamed

import androidx.room.SQLiteCopyOpenHelper
import java.io.File
import java.io.InputStream
import java.util.concurrent.Callable
import androidx.sqlite.db.*

class CopyFromOpenHelperFactory(
    private val mCopyFromAssetPath: String?,
    private val mCopyFromFile: File?,
    private val mCopyFromInputStream: Callable<InputStream>?,
    private val mDelegate: SupportSQLiteOpenHelper.Factory
) : SupportSQLiteOpenHelper.Factory {
    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
        // The expected schema version comes from the configuration's callback. The delegate helper
        // is built fresh on every create call, and the three sources are passed through unchanged,
        // nulls included.
        return SQLiteCopyOpenHelper(
          configuration.context,
          mCopyFromAssetPath,
          mCopyFromFile,
          mCopyFromInputStream,
          configuration.callback.version,
          mDelegate.create(configuration)
        )
    }
}
