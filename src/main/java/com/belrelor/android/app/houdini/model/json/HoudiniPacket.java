/*
 * Base for socket packets: packetType and type come from the "packetType" and "type" keys, and
 * subclass constructors preset both from a HoudiniPacketType constant.
 */
package com.belrelor.android.app.houdini.model.json;

import com.google.gson.annotations.SerializedName;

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

    @SerializedName("packetType")
    protected HoudiniPacketType packetType;

    @SerializedName("type")
    protected String type;
}
