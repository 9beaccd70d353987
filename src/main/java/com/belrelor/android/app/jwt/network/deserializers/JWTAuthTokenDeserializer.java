/*
 * Builds an AuthToken from a JSON body holding an access token and a refresh token, passing both
 * raw strings to the injected AuthTokenFactory. Unlike the access-token deserializer, it decodes
 * nothing and computes no expiry itself.
 */
package com.belrelor.android.app.jwt.network.deserializers;

import java.lang.reflect.Type;

import unnamed.AuthToken;
import unnamed.AuthTokenFactory;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonParseException;
import unnamed.JsonAccessors;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

@SuppressWarnings({"WeakerAccess", "unused"})
public class JWTAuthTokenDeserializer implements JsonDeserializer<AuthToken> {
    // Creates the credential; whatever it returns or throws reaches Gson's caller unchanged.
    private AuthTokenFactory authTokenFactory;

    public JWTAuthTokenDeserializer(final AuthTokenFactory authTokenFactory) {
        this.authTokenFactory = authTokenFactory;
    }

    @Override
    public AuthToken deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        final JsonObject jsonObj = json.getAsJsonObject();
        if (jsonObj == null) {
            throw new JsonParseException("Unable to parse json into JsonObject: " + json);
        }

        // Both th_jwt and th_jwt_refresh are required, and either one missing fails with JsonParseException
        // before the factory is called.
        final String thJWT = JsonAccessors.getString(jsonObj, "th_jwt", null);
        if (thJWT == null) {
            throw new JsonParseException("Unable to retrieve 'th_jwt' field: " + json);
        }

        // Checked only after th_jwt, so a body missing both fields reports th_jwt.
        final String refreshJWT = JsonAccessors.getString(jsonObj, "th_jwt_refresh", null);
        if (refreshJWT == null) {
            throw new JsonParseException("Unable to retrieve 'th_jwt_refresh' field: " + json);
        }

        // Argument order is the access token first and the refresh token second.
        return authTokenFactory.createCredential(thJWT, refreshJWT);
    }
}
