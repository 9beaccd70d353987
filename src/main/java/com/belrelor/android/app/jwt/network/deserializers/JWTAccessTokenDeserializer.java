package com.belrelor.android.app.jwt.network.deserializers;

import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import unnamed.AuthRequest;
import unnamed.Clock4;
import unnamed.D91;
import unnamed.DecodedToken;
import unnamed.JsonAccessors;
import unnamed.JwtOverride;
import unnamed.S81;
import unnamed.TokenDecoder;
import unnamed.V81;
import unnamed.X81;
import unnamed.u91;

@SuppressWarnings("WeakerAccess")
public class JWTAccessTokenDeserializer implements V81<AuthRequest> {
    private TokenDecoder jwtDecoder;
    private JwtOverride tokenStore;
    private Clock4 clock;

    public JWTAccessTokenDeserializer(final TokenDecoder jwtDecoder, final JwtOverride tokenStore, final Clock4 clock) {
        this.jwtDecoder = jwtDecoder;
        this.tokenStore = tokenStore;
        this.clock = clock;
    }

    @Override
    public AuthRequest deserialize(X81 json, Type typeOfT, S81 context) throws D91 {
        final u91 jsonObj = json.j();
        if (jsonObj == null) {
            throw new D91("Unable to parse json into JsonObject: " + json);
        }

        // th_jwt is required, and its absence is reported as D91 along with the raw JSON.
        final String thJWT = JsonAccessors.getString(jsonObj, "th_jwt", null);
        if (thJWT == null) {
            throw new D91("Unable to retrieve 'th_jwt' field: " + json);
        }

        final DecodedToken decodedToken = jwtDecoder.decode(thJWT);
        if (decodedToken != null) {
            // The lifetime is exp minus iat in seconds, converted to milliseconds. For example,
            // iat 1000 and exp 4600 give 3,600,000 ms.
            final long expiresIn = TimeUnit.SECONDS.toMillis(decodedToken.getExpiration() - decodedToken.getIssuedAt());
            // The expiry is anchored to the local clock rather than the exp claim. For example,
            // now 10,000 plus 3,600,000 gives 3,610,000.
            final long expiresAt = clock.currentTimeMillis() + expiresIn;
            final AuthRequest req = new AuthRequest.AuthRequestBuilder()
                    .token(thJWT)
                    .expiresIn(expiresIn)
                    .expiresAt(expiresAt)
                    .userId(decodedToken.getUserId())
                    .decodedToken(decodedToken)
                    .build();
            // The result from tokenStore is returned instead of req.
            return tokenStore.overrideExpiry(req);
        } else {
            // An undecodable token throws IllegalStateException, not D91.
            throw new IllegalStateException("The given access token literal could not be decoded: " + thJWT);
        }
    }
}
