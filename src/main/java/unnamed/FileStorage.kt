/*
 * Adds writing to FileDataStore: write calls ensureOpen, then encodes the value with the
 * serializer into a buffered sink on the store's path.
 */
package unnamed

class FileStorage<T>(
    fileSystem: FileSystem,
    path: SourcePath,
    serializer: BodyConverter<T>,
) : FileDataStore<T>(fileSystem, path, serializer), DataWriter<T> {

    override suspend fun write(value: T) {
        ensureOpen()
        // Both use blocks close their sink even when encoding throws.
        fileSystem.sink(path).use { sink ->
            sink.sinkAt().buffer().use { bufferedSink ->
                serializer.encode(value, bufferedSink)
                sink.flush()
            }
        }
    }
}
