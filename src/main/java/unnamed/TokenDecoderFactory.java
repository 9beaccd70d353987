package unnamed;

import dagger.internal.Preconditions;

/**
 * Calls the module on every get, resolving each provider again each time.
 */
public final class TokenDecoderFactory implements Provider2<TokenDecoder> {
    private final TokenDecoderModule factory;
    private final Provider3<TokenDecoderImpl> sessionProvider;
    private final Provider3<JsonParser2> configProvider;
    private final Provider3<DecoderClient> clientProvider;
    private final Provider3<com.google.firebase.crashlytics.b> crashlyticsProvider;

    public TokenDecoderFactory(TokenDecoderModule factory, Provider3<TokenDecoderImpl> sessionProvider, Provider3<JsonParser2> configProvider, Provider3<DecoderClient> clientProvider, Provider3<com.google.firebase.crashlytics.b> crashlyticsProvider) {
        this.factory = factory;
        this.sessionProvider = sessionProvider;
        this.configProvider = configProvider;
        this.clientProvider = clientProvider;
        this.crashlyticsProvider = crashlyticsProvider;
    }

    public static TokenDecoderFactory create(TokenDecoderModule session, Provider3<TokenDecoderImpl> session2, Provider3<JsonParser2> session3, Provider3<DecoderClient> session4, Provider3<com.google.firebase.crashlytics.b> session5) {
        return new TokenDecoderFactory(session, session2, session3, session4, session5);
    }

    /**
     * The second argument is typed Object and cast to TokenDecoderImpl; any other type throws
     * ClassCastException.
     */
    public static TokenDecoder provideSession(TokenDecoderModule session, Object object, JsonParser2 session2, DecoderClient session3, com.google.firebase.crashlytics.b crashlytics) {
        return Preconditions.checkNotNullFromProvides(session.provideTokenDecoder((TokenDecoderImpl) object, session2, session3, crashlytics));
    }

    @Override
    public TokenDecoder get() {
        // Argument order matches provideSession: session, config, client, then crash reporting.
        return provideSession(factory, sessionProvider.get(), configProvider.get(), clientProvider.get(), crashlyticsProvider.get());
    }
}
