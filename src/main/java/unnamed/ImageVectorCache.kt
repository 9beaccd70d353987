package unnamed

import android.content.res.Configuration
import android.content.res.Resources
import androidx.compose.ui.graphics.vector.ImageVector
import java.lang.ref.WeakReference
import java.util.HashMap

// Maintains a weak reference of ImageVector instances, providing
// a GC friendly way of caching already inflated ImageVector resources
internal class ImageVectorCache {
    // Identifies a cached ImageVector by theme and resource id
    data class Key(val theme: Resources.Theme, val id: Int)

    // Holds the cached ImageVector instance along with the configuration
    // needed to validate whether or not the cache entry should still be used
    data class ImageVectorEntry(val imageVector: ImageVector, val configFlags: Int)

    /**
     * Values are weak, so a key can outlive its entry and then yield null.
     */
    private val entries = HashMap<Key, WeakReference<ImageVectorEntry>>()

    fun clear() {
        entries.clear()
    }

    fun getEntry(key: Key): ImageVectorEntry? {
        val reference = entries[key]
        // Null both when the key was never stored and when the entry was garbage collected.
        return reference?.get()
    }

    fun evictStaleEntries(configChanges: Int) {
        val iterator = entries.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next().value.get()
            // Drops collected entries and those whose config flags mean the given changes need new
            // resources.
            if (entry == null || Configuration.needNewResources(configChanges, entry.configFlags)) {
                iterator.remove()
            }
        }
    }

    fun put(key: Key, imageVectorEntry: ImageVectorEntry) {
        // Replaces any earlier entry; without a strong reference elsewhere the entry may be
        // collected at any time.
        entries[key] = WeakReference(imageVectorEntry)
    }
}
