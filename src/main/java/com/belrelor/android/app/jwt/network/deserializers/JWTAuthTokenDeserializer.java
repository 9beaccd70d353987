package com.belrelor.android.app.jwt.network.deserializers;

import java.lang.reflect.Type;

import unnamed.AuthToken;
import unnamed.AuthTokenFactory;
import unnamed.D91;
import unnamed.JsonAccessors;
import unnamed.S81;
import unnamed.V81;
import unnamed.X81;
import unnamed.u91;

@SuppressWarnings({"WeakerAccess", "unused"})
public class JWTAuthTokenDeserializer implements V81<AuthToken> {
    private AuthTokenFactory authTokenFactory;

    public JWTAuthTokenDeserializer(final AuthTokenFactory authTokenFactory) {
        this.authTokenFactory = authTokenFactory;
    }

    @Override
    public AuthToken deserialize(X81 json, Type typeOfT, S81 context) throws D91 {
        final u91 jsonObj = json.j();
        if (jsonObj == null) {
            throw new D91("Unable to parse json into JsonObject: " + json);
        }

        // Both th_jwt and th_jwt_refresh are required, and either one missing fails with D91
        // before the factory is called.
        final String thJWT = JsonAccessors.getString(jsonObj, "th_jwt", null);
        if (thJWT == null) {
            throw new D91("Unable to retrieve 'th_jwt' field: " + json);
        }

        final String refreshJWT = JsonAccessors.getString(jsonObj, "th_jwt_refresh", null);
        if (refreshJWT == null) {
            throw new D91("Unable to retrieve 'th_jwt_refresh' field: " + json);
        }

        // Both strings are passed to the factory as they are, and this class does no decoding.
        return authTokenFactory.createCredential(thJWT, refreshJWT);
    }
}
