/*
 * Reads one value of type T by decoding the file at path through the given converter, and returns
 * the converter's default when the file is missing. Calling close sets the shared flag, so any
 * later read fails in ensureOpen.
 */
package unnamed

import java.io.FileNotFoundException

open class FileDataStore<T>(
    protected val fileSystem: StorageFileSystem,
    protected val path: SourcePath,
    protected val serializer: BodyConverter<T>
): DataReader<T> {

    private val closed = ClosedFlag(false)

    override suspend fun read(): T {
        ensureOpen()

        return try {
            fileSystem.source(path).buffer().use {
                serializer.decode(it)
            }
        } catch (e: FileNotFoundException) {
            // If the file is gone, the default is returned; if it exists, the decode is retried
            // once.
            if (!fileSystem.exists(path)) {
                return serializer.defaultValue
            }
            fileSystem.source(path).buffer().use {
                serializer.decode(it)
            }
        }
    }

    override fun close() {
        closed.set(true)
    }

    protected fun ensureOpen() {
        check(!closed.get()) { "This scope has already been closed." }
    }
}
