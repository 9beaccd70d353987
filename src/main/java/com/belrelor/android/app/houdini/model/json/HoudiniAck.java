/*
 * An ACK packet whose constructor sets the ACK packet type and its type string, and getInstance
 * lazily builds one shared instance and reuses it after that.
 */
package com.belrelor.android.app.houdini.model.json;

public class HoudiniAck extends HoudiniPacket {
    HoudiniAck() {
        packetType = HoudiniPacketType.ACK;
        type = packetType.getType();
    }

    private static HoudiniAck instance;

    public static HoudiniAck getInstance() {
        if (instance == null) {
            instance = new HoudiniAck();
        }
        return instance;
    }
}
