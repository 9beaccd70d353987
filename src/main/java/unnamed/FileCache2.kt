package unnamed

import android.net.Uri
import java.io.File
import java.io.IOException

/**
 * Files are fetched and deleted by string identifier but checked and moved by Uri, and every
 * operation may throw IOException.
 */
interface FileCache2 {
    /**
     * Get a file from the cache
     * @param identifier for the file in the cache
     *
     * @return cached File
     */
    @Throws(IOException::class)
    fun getFile(identifier: String): File?

    /**
     * Removes a file from the cache
     * @param identifier for the file in the cache
     */
    @Throws(IOException::class)
    fun delete(identifier: String)

    /**
     * Checks if the cache contains a given file.
     * @param cacheUri
     *
     * @return Boolean
     */
    @Throws(IOException::class)
    fun contains(cacheUri: Uri): Boolean

    /**
     * Moves a file.
     *
     * @param from The location of the source file
     * @param to The target location
     */
    @Throws(IOException::class)
    fun move(from: Uri, to: Uri)
}
