package unnamed;

import dagger.internal.Preconditions;

/**
 * No caching happens here. Each get() asks the module for its WebViewCache again.
 */
public final class ClientFactory2 implements Provider2<WebViewCache>
{
    private final ClientModule module;
    
    public ClientFactory2(final ClientModule module) {
        this.module = module;
    }
    
    public static ClientFactory2 create(final ClientModule clientModule) {
        return new ClientFactory2(clientModule);
    }
    
    /**
     * get() shares this path, so both return the same checked value.
     */
    public static WebViewCache provideClient(final ClientModule clientModule) {
        return Preconditions.checkNotNull(clientModule.webViewCache());
    }
    
    @Override
    public WebViewCache get() {
        return provideClient(this.module);
    }
}
