package com.belrelor.android.app.api.model.json.auth;

import java.lang.reflect.Type;

import unnamed.D91;
import unnamed.S81;
import unnamed.V81;
import unnamed.X81;

/**
 * Builds the result from the JSON element itself; no named field is looked up.
 */
public class AuthenticateUserResultTypeAdapter implements V81<AuthenticateUserResult> {
    @Override
    public AuthenticateUserResult deserialize(X81 json, Type typeOfT, S81 context)
            throws D91 {
        return new AuthenticateUserResult(json.l());
    }
}
