/*
 * Acknowledgement packet for a registration; the constructor sets the REGISTER_OK type and its
 * string.
 */
package com.belrelor.android.app.houdini.model.json;

public class HoudiniRegisterOk extends HoudiniPacket {

    public HoudiniRegisterOk() {
        super();
        packetType = HoudiniPacketType.REGISTER_OK;
        type = packetType.getType();
    }

}
