/*
 * Immutable body that sends a notification registration token under registration_id together with
 * an integer type, both fixed at construction.
 */
package com.belrelor.android.app.api.model.json.body;

import com.google.gson.annotations.SerializedName;

/**
 * Body used to register a notification token
 */
public final class NotificationRegistrationBody {
    @SerializedName("registration_id")
    private final String registrationId;
    @SerializedName("type")
    private final int type;

    public NotificationRegistrationBody(String registrationId, int type) {
        this.registrationId = registrationId;
        this.type = type;
    }
}
