package unnamed;

import java.io.File;

/**
 * A disk cache builder that creates a disk cache in the given {@link File} location that is limited
 * to the given {@code maxSize} number of bytes.
 */
public class DiskCacheFactory implements FileResolver.Builder {

    private final long maxSize;
    private final DirectoryProvider directoryProvider;

    /**
     * Initializes the builder for creating {@link LruDiskCache} instances.
     *
     * @param directoryProvider The object providing the location of the cache directory.
     */
    public DiskCacheFactory(
            DirectoryProvider directoryProvider, long maxSize) {
        this.maxSize = maxSize;
        this.directoryProvider = directoryProvider;
    }

    /**
     * Interface defining a provider for the location of the cache directory.
     */
    public interface DirectoryProvider {
        /**
         * Returns the cache directory or {@code null} if the cache directory is not accessible or
         * cannot be created.
         */
        File getDirectory();
    }

    /**
     * The directory is asked for on every build, so its location can change between calls.
     */
    @Override
    public FileResolver build() {
        File result = directoryProvider.getDirectory();
        if (result == null) {
            return null;
        }
        // An existing directory is reused as it is. mkdirs also creates missing parents.
        if (!result.isDirectory()) {
            if (!result.mkdirs()) {
                // This also happens when the path exists as a regular file.
                return null;
            }
        }
        return LruDiskCache.create(result, maxSize);
    }
}
