package unnamed

import android.content.Context

/** Reads a file bundled in the app's assets; a missing file throws IllegalStateException. */
class AssetReader {
    fun read(name: String, context: Context?): String {
        val assets = checkNotNull(context) { "no context to read $name" }.assets
        return try {
            assets.open(name).bufferedReader().use { it.readText() }
        } catch (e: java.io.IOException) {
            throw IllegalStateException("asset $name can't be read", e)
        }
    }
}
