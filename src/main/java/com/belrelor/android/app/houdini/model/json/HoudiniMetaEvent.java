/*
 * Base for meta packet data, with public auth and event fields plus a metaType that subclasses
 * preset.
 */
package com.belrelor.android.app.houdini.model.json;

public class HoudiniMetaEvent {

    public boolean auth;
    public String event;

    public HoudiniMetaType getMetaType() {
        return metaType;
    }

    protected HoudiniMetaType metaType;


}
