package com.belrelor.android.app.api.model.json.body;

import unnamed.EG2;

/**
 * Holds the id read from the "id" key of a registration response.
 */
public final class NotificationRegisterResult {
    @EG2("id")
    private final String id;

    public NotificationRegisterResult(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
