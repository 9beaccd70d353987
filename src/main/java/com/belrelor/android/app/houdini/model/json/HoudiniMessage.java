package com.belrelor.android.app.houdini.model.json;

public class HoudiniMessage extends HoudiniPacket {
    HoudiniMessage() {
        packetType = HoudiniPacketType.MESSAGE;
        type = packetType.getType();
    }

    public HoudiniEvent getEvent() {
        return data;
    }

    public void setEvent(HoudiniEvent event) {
        this.data = event;
    }

    /**
     * Unlike the packet's type fields, this has no SerializedName annotation.
     */
    protected HoudiniEvent data;
}
