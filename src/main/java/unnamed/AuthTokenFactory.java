/*
 * Turns an ID token and a refresh token into an AuthToken whose expiry is counted from the local
 * clock, not from the token's own timestamps. The decoded token's lifetime is added to the clock's
 * current time. The built AuthRequest is then handed to the token store's overrideExpiry, and the
 * request that call returns is the one paired with the RefreshRequest.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public class AuthTokenFactory {
    private TokenDecoder decoder;
    private JwtOverride tokenStore;
    private Clock4 clock;

    AuthTokenFactory(TokenDecoder decoder, JwtOverride tokenStore,
                     Clock4 clock) {
        this.decoder = decoder;
        this.tokenStore = tokenStore;
        this.clock = clock;
    }

    public AuthToken createCredential(String idToken, String refreshToken) {
        DecodedToken decodedToken = this.decoder.decode(idToken);
        if (decodedToken == null) {
            throw new IllegalStateException("Given JAT could not be decoded: " + idToken);
        }

        // Only the token's lifetime is kept, not its absolute expiry: issued-at 1000 and
        // expires-at 4600 give 3600 s, which is 3,600,000 ms. A zero or negative lifetime is
        // rejected just below.
        long windowMillis = TimeUnit.SECONDS.toMillis(
                decodedToken.getExpiresAt() - decodedToken.getIssuedAt());
        if (windowMillis <= 0) {
            throw new IllegalStateException("Given JAT has expiration time before issued at time: "
                    + idToken);
        }

        long expiresAt = this.clock.currentTimeMillis() + windowMillis;
        AuthRequest authRequest = new AuthRequest.AuthRequestBuilder()
                .setToken(idToken)
                .setWindowMillis(windowMillis)
                .setExpiresAt(expiresAt)
                .setSubject(decodedToken.getId())
                .setDecodedToken(decodedToken)
                .build();
        AuthRequest overrideRequest = this.tokenStore.overrideExpiry(authRequest);

        RefreshRequest refreshRequest = new RefreshRequest.RefreshRequestBuilder()
                .setRefreshToken(refreshToken)
                .build();
        return new AuthToken.AuthTokenBuilder()
            .setAuthRequest(overrideRequest)
            .setRefreshRequest(refreshRequest)
            .build();
    }
}
