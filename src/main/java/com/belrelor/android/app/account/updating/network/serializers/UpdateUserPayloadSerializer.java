/*
 * Turns an UpdateUserPayload into a JSON object for Gson, copying each of its eleven fields only
 * when its getter returns a non-null value. A field left null is missing from the object
 * altogether rather than written as null, so a caller sets just the fields it wants sent. Each
 * value goes through JsonAccessors.putString under a snake_case key.
 */
package com.belrelor.android.app.account.updating.network.serializers;

import java.lang.reflect.Type;

import unnamed.JsonAccessors;
import unnamed.UpdateUserPayload;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonObject;

public class UpdateUserPayloadSerializer implements JsonSerializer<UpdateUserPayload> {
    @Override
    public JsonElement serialize(UpdateUserPayload updateUserPayload, Type type, JsonSerializationContext context) {
        // Starts empty; if every getter returns null, the result is {}.
        JsonObject jsonObject = new JsonObject();

        // Only null is skipped; an empty string still adds the email key.
        if (updateUserPayload.getEmail() != null) {
            JsonAccessors.putString(jsonObject, "email", updateUserPayload.getEmail());
        }
        if (updateUserPayload.getUsername() != null) {
            JsonAccessors.putString(jsonObject, "username", updateUserPayload.getUsername());
        }
        if (updateUserPayload.getFirstName() != null) {
            JsonAccessors.putString(jsonObject, "first_name", updateUserPayload.getFirstName());
        }
        if (updateUserPayload.getLastName() != null) {
            JsonAccessors.putString(jsonObject, "last_name", updateUserPayload.getLastName());
        }
        if (updateUserPayload.getPhoneNumber() != null) {
            JsonAccessors.putString(jsonObject, "phone_number", updateUserPayload.getPhoneNumber());
        }
        if (updateUserPayload.getPassword() != null) {
            JsonAccessors.putString(jsonObject, "password", updateUserPayload.getPassword());
        }
        if (updateUserPayload.getStudentId() != null) {
            JsonAccessors.putString(jsonObject, "student_id", updateUserPayload.getStudentId());
        }
        if (updateUserPayload.getOldPassword() != null) {
            JsonAccessors.putString(jsonObject, "old_password", updateUserPayload.getOldPassword());
        }
        // The key differs from the getter name: the refresh token is written as
        // current_refresh_token.
        if (updateUserPayload.getRefreshToken() != null) {
            JsonAccessors.putString(jsonObject, "current_refresh_token", updateUserPayload.getRefreshToken());
        }
        if (updateUserPayload.getValidatePassword() != null) {
            JsonAccessors.putString(jsonObject, "validate_password", updateUserPayload.getValidatePassword());
        }

        // The resource URI is written under the org key, not under a name taken from the getter.
        if (updateUserPayload.getResourceUri() != null) {
            JsonAccessors.putString(jsonObject, "org", updateUserPayload.getResourceUri());
        }

        return jsonObject;
    }
}
