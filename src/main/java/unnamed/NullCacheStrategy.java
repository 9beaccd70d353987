/*
 * Implements the resolver as a no-op: resolve always returns null and fetch does nothing.
 */
package unnamed;

import java.io.File;

public class NullCacheStrategy implements FileResolver {

    @Override
    public File resolve(ResourceKey key) {
        return null;
    }

    @Override
    public void fetch(ResourceKey key, Filter filter) {

    }
}
