/*
 * Gson-mapped wrapper exposing the notifications under the response's "objects" key, or null if
 * that key is missing.
 */
package com.belrelor.android.app.api.model.json.notification;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class Notifications2V2Result {
    @SerializedName("objects")
    private List<Notifications2V2> objects;

    public List<Notifications2V2> getObjects() {
        return objects;
    }
}
