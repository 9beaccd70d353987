/*
 * Authorize meta event; its payload holds a channel string, and the constructor presets the
 * AUTHORIZE meta type.
 */
package com.belrelor.android.app.houdini.model.json;

public class HoudiniMetaAuthorize extends HoudiniMetaEvent {
    HoudiniMetaAuthorize() {
        this.metaType = HoudiniMetaType.AUTHORIZE;
    }

    public MetaAuthPayload payload;
    public class MetaAuthPayload {
        public String channel;
    }
}
