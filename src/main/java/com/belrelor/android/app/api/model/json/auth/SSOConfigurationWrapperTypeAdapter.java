package com.belrelor.android.app.api.model.json.auth;

import com.belrelor.android.app.api.model.json.SSOConfiguration;

import java.lang.reflect.Type;

import unnamed.D91;
import unnamed.S81;
import unnamed.ServerAddresses;
import unnamed.V81;
import unnamed.X81;

public class SSOConfigurationWrapperTypeAdapter implements V81<SSOConfigurationWrapper> {

    @Override
    public SSOConfigurationWrapper deserialize(X81 json, Type typeOfT, S81 context)
            throws D91 {
        SSOConfiguration configuration = context.b(json, SSOConfiguration.class);
        SSOConfigurationWrapper.Message message;

        // A null parse result becomes UNKNOWN_ERROR, and the wrapper's configuration is null.
        if (configuration == null) {
            message = SSOConfigurationWrapper.Message.UNKNOWN_ERROR;
        } else {
            // Only the username-validity flag picks the outcome; the role is not checked here,
            // unlike isValidUsername.
            message = configuration.getUsernameIsValid()
                    ? SSOConfigurationWrapper.Message.USER_FOUND
                    : SSOConfigurationWrapper.Message.USER_DOES_NOT_EXIST;
        }

        // Parsed responses are always tagged with the default server address.
        return new SSOConfigurationWrapper(message, configuration, ServerAddresses.DEFAULT);
    }
}
