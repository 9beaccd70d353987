/*
 * Abstract loader manager with a callback interface for creating, finishing and resetting loaders,
 * and a static factory that builds the concrete manager from an owner that also holds a
 * ViewModelStore.
 */
package unnamed;

import android.os.Bundle;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public abstract class LoaderManager {
    public interface LoaderCallbacks<D> {
        androidx.loader.content.b<D> onCreateLoader(int id, Bundle args);
        void onLoadFinished(androidx.loader.content.b<D> loader, D data);
        void onLoaderReset(androidx.loader.content.b<D> loader);
    }

    /**
     * Returns a new LoaderManagerImpl on every call; the owner must be both a LifecycleOwner and a
     * ViewModelStoreHolder, and its store is read at this point.
     */
    public static <T extends LifecycleOwner & ViewModelStoreHolder> LoaderManager getInstance(T lifecycleOwner) {
        return new LoaderManagerImpl(lifecycleOwner, lifecycleOwner.getViewModelStore());
    }

    @Deprecated
    public abstract void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args);

    public abstract <D> androidx.loader.content.b<D> c(int id, Bundle args, LoaderCallbacks<D> callback);

    public abstract void d();
}
