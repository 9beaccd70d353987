package com.belrelor.android.app.houdini.model.json;

import unnamed.JsonField;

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

    @JsonField("auth")
    protected boolean auth;

    @JsonField("event")
    protected String event;

    /**
     * Read from the JSON "type" key, while event holds "event"; subclass constructors set this.
     */
    @JsonField("type")
    protected HoudiniEventType eventType;
}
