/*
 * Supplies the WebViewCache from ClientModule to dependency injection. get calls provideClient,
 * which asks the module for its cache on every call and rejects a null result.
 */
package unnamed;

import dagger.internal.Preconditions;

public final class ClientModule_WebViewCacheFactory implements Factory<WebViewCache>
{
    private final ClientModule module;
    
    public ClientModule_WebViewCacheFactory(final ClientModule module) {
        this.module = module;
    }
    
    public static ClientModule_WebViewCacheFactory create(final ClientModule clientModule) {
        return new ClientModule_WebViewCacheFactory(clientModule);
    }
    
    public static WebViewCache provideClient(final ClientModule clientModule) {
        // A null from webViewCache() surfaces here as a NullPointerException.
        return Preconditions.checkNotNull(clientModule.webViewCache());
    }
    
    @Override
    public WebViewCache get() {
        return provideClient(this.module);
    }
}
