/*
 * Parses an SSO lookup response into an SSOConfigurationWrapper. It derives the Message from the
 * parsed configuration and attaches ServerAddresses.DEFAULT on every path.
 */
package com.belrelor.android.app.api.model.json.auth;

import com.belrelor.android.app.api.model.json.SSOConfiguration;

import java.lang.reflect.Type;

import com.google.gson.JsonParseException;
import com.google.gson.JsonDeserializationContext;
import unnamed.ServerAddresses;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

public class SSOConfigurationWrapperTypeAdapter implements JsonDeserializer<SSOConfigurationWrapper> {

    @Override
    public SSOConfigurationWrapper deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        // Gson's context parses the same element using SSOConfiguration's field mapping.
        SSOConfiguration configuration = context.deserialize(json, SSOConfiguration.class);
        SSOConfigurationWrapper.Message message;

        // If no configuration was parsed, the result is UNKNOWN_ERROR and the wrapper keeps a null
        // config.
        if (configuration == null) {
            message = SSOConfigurationWrapper.Message.UNKNOWN_ERROR;
        } else {
            // usernameIsValid TRUE gives USER_FOUND, and FALSE gives USER_DOES_NOT_EXIST.
            message = configuration.getUsernameIsValid()
                    ? SSOConfigurationWrapper.Message.USER_FOUND
                    : SSOConfigurationWrapper.Message.USER_DOES_NOT_EXIST;
        }

        return new SSOConfigurationWrapper(message, configuration, ServerAddresses.DEFAULT);
    }
}
