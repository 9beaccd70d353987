package com.belrelor.android.app.houdini.model.json;

import unnamed.JsonField;

public abstract class HoudiniPacket {
    public HoudiniPacketType getPacketType() {
        return packetType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Subclass constructors set packetType and type together; setType changes only the string.
     */
    @JsonField("packetType")
    protected HoudiniPacketType packetType;

    @JsonField("type")
    protected String type;
}
