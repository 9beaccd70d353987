/*
 * Pong packet whose constructor sets the PONG type and its string.
 */
package com.belrelor.android.app.houdini.model.json;

public class HoudiniPong extends HoudiniPacket {

    HoudiniPong() {
        super();
        packetType = HoudiniPacketType.PONG;
        type = packetType.getType();
    }

}
