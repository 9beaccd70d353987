/*
 * Immutable result of registering for notifications, holding the value read from the id key.
 */
package com.belrelor.android.app.api.model.json.body;

import com.google.gson.annotations.SerializedName;

public final class NotificationRegisterResult {
    @SerializedName("id")
    private final String id;

    public NotificationRegisterResult(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
