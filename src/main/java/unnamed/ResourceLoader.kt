/*
 * Lookup that returns the cached image entry for a URL, or null.
 */
package unnamed

interface ResourceLoader {
    fun get(url: String): ImageCacheEntry?
}
