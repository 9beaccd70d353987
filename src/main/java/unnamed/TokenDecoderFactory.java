/*
 * Builds a TokenDecoder by asking TokenDecoderModule to make one from four dependencies, each
 * taken from its own Provider. get() fetches all four and hands them to the static provideSession,
 * which makes the module call. create is a static alternative to the constructor.
 */
package unnamed;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class TokenDecoderFactory implements Factory<TokenDecoder> {
    private final TokenDecoderModule factory;
    private final Provider<TokenDecoderImpl> sessionProvider;
    private final Provider<JsonParser2> configProvider;
    private final Provider<DecoderClient> clientProvider;
    private final Provider<com.google.firebase.crashlytics.b> crashlyticsProvider;

    public TokenDecoderFactory(TokenDecoderModule factory, Provider<TokenDecoderImpl> sessionProvider, Provider<JsonParser2> configProvider, Provider<DecoderClient> clientProvider, Provider<com.google.firebase.crashlytics.b> crashlyticsProvider) {
        this.factory = factory;
        this.sessionProvider = sessionProvider;
        this.configProvider = configProvider;
        this.clientProvider = clientProvider;
        this.crashlyticsProvider = crashlyticsProvider;
    }

    public static TokenDecoderFactory create(TokenDecoderModule session, Provider<TokenDecoderImpl> session2, Provider<JsonParser2> session3, Provider<DecoderClient> session4, Provider<com.google.firebase.crashlytics.b> session5) {
        return new TokenDecoderFactory(session, session2, session3, session4, session5);
    }

    /**
     * The first dependency arrives as Object and is cast to TokenDecoderImpl, so any other type
     * fails with ClassCastException. A null result from the module throws.
     */
    public static TokenDecoder provideSession(TokenDecoderModule session, Object object, JsonParser2 session2, DecoderClient session3, com.google.firebase.crashlytics.b crashlytics) {
        return Preconditions.checkNotNullFromProvides(session.provideTokenDecoder((TokenDecoderImpl) object, session2, session3, crashlytics));
    }

    @Override
    public TokenDecoder get() {
        // The providers are called in parameter order on every get(), and this factory keeps no
        // instance between calls.
        return provideSession(factory, sessionProvider.get(), configProvider.get(), clientProvider.get(), crashlyticsProvider.get());
    }
}
