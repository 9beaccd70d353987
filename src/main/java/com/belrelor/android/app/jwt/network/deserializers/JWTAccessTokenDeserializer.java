/*
 * Turns a JSON auth response into an AuthRequest. The th_jwt string is decoded, its lifetime is
 * measured from the token's own issued-at and expiry claims, and that lifetime is anchored to the
 * injected clock at parse time. The built request then goes through tokenStore.overrideExpiry, and
 * Gson receives whatever that call returns.
 */
package com.belrelor.android.app.jwt.network.deserializers;

import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import unnamed.AuthRequest;
import unnamed.Clock4;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonParseException;
import unnamed.DecodedToken;
import unnamed.JsonAccessors;
import unnamed.JwtOverride;
import com.google.gson.JsonDeserializationContext;
import unnamed.TokenDecoder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

@SuppressWarnings("WeakerAccess")
public class JWTAccessTokenDeserializer implements JsonDeserializer<AuthRequest> {
    private TokenDecoder jwtDecoder;
    private JwtOverride tokenStore;
    /**
     * Supplies the current time used as the start of the token's lifetime.
     */
    private Clock4 clock;

    public JWTAccessTokenDeserializer(final TokenDecoder jwtDecoder, final JwtOverride tokenStore, final Clock4 clock) {
        this.jwtDecoder = jwtDecoder;
        this.tokenStore = tokenStore;
        this.clock = clock;
    }

    @Override
    public AuthRequest deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        final JsonObject jsonObj = json.getAsJsonObject();
        if (jsonObj == null) {
            throw new JsonParseException("Unable to parse json into JsonObject: " + json);
        }

        // th_jwt is required, and its absence is reported as JsonParseException along with the raw JSON.
        final String thJWT = JsonAccessors.getString(jsonObj, "th_jwt", null);
        if (thJWT == null) {
            throw new JsonParseException("Unable to retrieve 'th_jwt' field: " + json);
        }

        final DecodedToken decodedToken = jwtDecoder.decode(thJWT);
        if (decodedToken != null) {
            // Lifetime in milliseconds from claims given in seconds: an expiration of 1600 and an
            // issued-at of 1000 give 600 s, so expiresIn is 600000.
            final long expiresIn = TimeUnit.SECONDS.toMillis(decodedToken.getExpiration() - decodedToken.getIssuedAt());
            // Counts from the local clock, not from the issued-at claim, so the request gets the
            // token's full lifetime from the moment it is parsed. With the clock at 5000000,
            // expiresAt is 5600000.
            final long expiresAt = clock.currentTimeMillis() + expiresIn;
            final AuthRequest req = new AuthRequest.AuthRequestBuilder()
                    .token(thJWT)
                    .expiresIn(expiresIn)
                    .expiresAt(expiresAt)
                    .userId(decodedToken.getUserId())
                    .decodedToken(decodedToken)
                    .build();
            return tokenStore.overrideExpiry(req);
        } else {
            // An undecodable token throws IllegalStateException, not JsonParseException.
            throw new IllegalStateException("The given access token literal could not be decoded: " + thJWT);
        }
    }
}
