/*
 * Builds a DiskCache on demand for dependency injection. The instance holds a CacheModule and four
 * providers. get() pulls an Application, a DevelopmentManager and the thread and VM StrictMode
 * policies from those providers and hands all four to the module's createDiskCache. Nothing is
 * cached here, so each get() call asks every provider again and calls the module again.
 */
package unnamed;

import dagger.internal.Preconditions;
import android.app.Application;
import android.os.StrictMode;
import javax.inject.Provider;

public final class AppCacheProvider implements Factory<DiskCache> {
    private final Provider<StrictMode.ThreadPolicy> threadPolicyProvider;
    private final CacheModule module;
    private final Provider<DevelopmentManager> cacheConfigProvider;
    private final Provider<StrictMode.VmPolicy> vmPolicyProvider;
    private final Provider<Application> applicationProvider;

    public AppCacheProvider(CacheModule module, Provider<Application> p1, Provider<DevelopmentManager> p2,
            Provider<StrictMode.ThreadPolicy> p3, Provider<StrictMode.VmPolicy> p4) {
        super();
        this.module = module;
        this.applicationProvider = p1;
        this.cacheConfigProvider = p2;
        this.threadPolicyProvider = p3;
        this.vmPolicyProvider = p4;
    }

    /**
     * Same as the constructor, and the providers keep the same order: application, config, thread
     * policy, VM policy.
     */
    public static AppCacheProvider create(CacheModule module, Provider<Application> p1,
            Provider<DevelopmentManager> p2, Provider<StrictMode.ThreadPolicy> p3,
            Provider<StrictMode.VmPolicy> p4) {
        return new AppCacheProvider(module, p1, p2, p3, p4);
    }

    /**
     * Static, so callers that already hold the instances can build the cache without provider
     * wrappers. The module's result passes through checkNotNullFromProvides before it is returned.
     */
    public static DiskCache provideDiskCache(CacheModule module, Application application,
            DevelopmentManager cacheConfig, StrictMode.ThreadPolicy threadPolicy, StrictMode.VmPolicy vmPolicy) {
        return Preconditions.checkNotNullFromProvides(module.createDiskCache(
                application, cacheConfig, threadPolicy, vmPolicy));
    }

    @Override
    public DiskCache get() {
        // Providers are resolved on every call rather than at construction, so each call sees
        // whatever the providers supply at that moment.
        return provideDiskCache(this.module, this.applicationProvider.get(), this.cacheConfigProvider.get(), this.threadPolicyProvider.get(), this.vmPolicyProvider.get());
    }
}
