/*
 * Base for socket events: Gson fills auth, event and type from the matching JSON keys, and
 * subclass constructors preset eventType so an event built in code knows its kind.
 */
package com.belrelor.android.app.houdini.model.json;

import com.google.gson.annotations.SerializedName;

public abstract class HoudiniEvent {

    public String getEvent() {
        return event;
    }

    public HoudiniEventType getEventType() {
        return eventType;
    }

    public boolean isAuth() {
        return auth;
    }

    @SerializedName("auth")
    protected boolean auth;

    @SerializedName("event")
    protected String event;

    @SerializedName("type")
    protected HoudiniEventType eventType;
}
