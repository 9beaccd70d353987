/*
 * Supplies a File for injection: each get() call takes a fresh Context from the injected provider
 * and passes it with the module to the static provideCacheDirectory, which returns the module's
 * getFilesDirectory result.
 */
package unnamed;

import dagger.internal.Preconditions;
import android.content.Context;

import java.io.File;
import javax.inject.Provider;

public final class CacheDirectoryProvider implements Factory<File> {
    private final AppServiceModule module;
    private final Provider<Context> contextProvider;

    public CacheDirectoryProvider(AppServiceModule serviceModule, Provider<Context> provider) {
        this.module = serviceModule;
        this.contextProvider = provider;
    }

    public static CacheDirectoryProvider create(AppServiceModule serviceModule, Provider<Context> provider) {
        return new CacheDirectoryProvider(serviceModule, provider);
    }

    public static File provideCacheDirectory(AppServiceModule serviceModule, Context context) {
        // checkNotNullFromProvides rejects a null directory from the module, so get() never hands
        // out null.
        return Preconditions.checkNotNullFromProvides(serviceModule.getFilesDirectory(context));
    }

    @Override
    public File get() {
        return provideCacheDirectory(this.module, contextProvider.get());
    }
}
