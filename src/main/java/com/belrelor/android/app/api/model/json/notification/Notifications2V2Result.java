package com.belrelor.android.app.api.model.json.notification;

import java.util.List;

import unnamed.JsonField;

public class Notifications2V2Result {
    @JsonField("objects")
    private List<Notifications2V2> objects;

    public List<Notifications2V2> getObjects() {
        return objects;
    }
}
