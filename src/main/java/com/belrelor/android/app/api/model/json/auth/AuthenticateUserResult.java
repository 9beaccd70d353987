/*
 * Immutable holder for the API key string produced when a user authenticates.
 */
package com.belrelor.android.app.api.model.json.auth;

public final class AuthenticateUserResult {
    private final String apiKey;

    public AuthenticateUserResult(String apiKey) {
        this.apiKey = apiKey;
    }

    public String getApiKey() {
        return apiKey;
    }
}
