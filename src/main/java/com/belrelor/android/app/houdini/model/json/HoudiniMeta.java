package com.belrelor.android.app.houdini.model.json;

public class HoudiniMeta extends HoudiniPacket {
    HoudiniMeta() {
        packetType = HoudiniPacketType.META;
        type = packetType.getType();
    }

    public HoudiniMetaEvent getMeta() {
        return data;
    }

    public void setMeta(HoudiniMetaEvent meta) {
        this.data = meta;
    }

    /**
     * Unlike the packet's type fields, this has no SerializedName annotation.
     */
    protected HoudiniMetaEvent data;
}
