/*
 * Supplies the RefreshRequest-to-JsonObject serializer held by CacheModule to dependency
 * injection; get delegates to provideCache on each call.
 */
package unnamed;

import com.google.gson.JsonObject;
import dagger.internal.Preconditions;

public final class CacheProviderFactory implements Factory<Serializer<RefreshRequest, JsonObject>>
{
    private final CacheModule module;
    
    public CacheProviderFactory(final CacheModule module) {
        this.module = module;
    }
    
    public static CacheProviderFactory create(final CacheModule cacheModule) {
        return new CacheProviderFactory(cacheModule);
    }
    
    public static Serializer<RefreshRequest, JsonObject> provideCache(final CacheModule cacheModule) {
        // checkNotNull throws NullPointerException if the module returns null, so consumers never
        // receive a null serializer.
        return Preconditions.checkNotNull(cacheModule.getSerializer());
    }
    
    @Override
    public Serializer<RefreshRequest, JsonObject> get() {
        return provideCache(this.module);
    }
}
