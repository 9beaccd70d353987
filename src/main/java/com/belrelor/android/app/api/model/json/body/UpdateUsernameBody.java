/*
 * Immutable body that sends an SSO username under sso_username together with an email; only the
 * email has a getter.
 */
package com.belrelor.android.app.api.model.json.body;

import com.google.gson.annotations.SerializedName;

/**
 * Body object used to update a user's Username
 */
public class UpdateUsernameBody {
    @SerializedName("sso_username")
    private final String ssoUsername;

    @SerializedName("email")
    private final String email;

    public UpdateUsernameBody(String ssoUsername, String email) {
        this.ssoUsername = ssoUsername;
        this.email = email;
    }

    public String getEmail() {
        return email;
    }
}
