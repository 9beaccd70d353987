/*
 * Builds an AuthenticateUserResult from a response whose whole JSON value is the key itself, not
 * an object.
 */
package com.belrelor.android.app.api.model.json.auth;

import java.lang.reflect.Type;

import com.google.gson.JsonParseException;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

public class AuthenticateUserResultTypeAdapter implements JsonDeserializer<AuthenticateUserResult> {
    @Override
    public AuthenticateUserResult deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        // getAsString expects a primitive here; Gson throws if it is given a JSON object.
        return new AuthenticateUserResult(json.getAsString());
    }
}
